/*
 * Saves a list of objects to one file with Java serialization and reads it back as one piece.
 * Storing makes any missing parent folders first and rethrows I/O failures unchecked, while
 * reading gives null for any failure instead.
 */
package com.galririx.limewarp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Stores and reads a list of objects with Java serialization.
 */
public class Io {
	
	public static boolean file_exists(String path) {
		return new File(path).exists();
	}
	
	public static void store_objects(ArrayList<Object> objects, String path) {
		// The data folder is not there on a first run.
		new File(path).getParentFile().mkdirs();
		// Each element must be Serializable, or writeObject throws an IOException that leaves here
		// unchecked.
		try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(path))) {
			output.writeObject(objects);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	// null when the file can't be read as a list
	@SuppressWarnings("unchecked")
	public static ArrayList<Object> retrieve_objects(String path) {
		try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(path))) {
			return (ArrayList<Object>)input.readObject();
		}
		catch (IOException | ClassNotFoundException | ClassCastException e) {
			return null;
		}
	}
}
