/*
 * Keeps a named, dated warp point as plain fields that Java serialization can store: the
 * constructor copies a Location's world name, position and angles, and get_location rebuilds a
 * Location from them.
 */
package com.galririx.limewarp;

import java.io.Serializable;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A Location can't be serialized, so its world name and values are kept instead.
 */
public class Warp implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String creator;
	public Date creationDate = new Date();
	private String world;
	private double x, y, z;
	private float yaw, pitch;

	public Warp(Location location, Player creator, String name) {
		this.name = name;
		this.creator = creator.getName();
		world = location.getWorld().getName();
		x = location.getX();
		y = location.getY();
		z = location.getZ();
		yaw = location.getYaw();
		pitch = location.getPitch();
	}
	
	public Location get_location() {
		// When no loaded world has the stored name, the Location gets a null world.
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
}
