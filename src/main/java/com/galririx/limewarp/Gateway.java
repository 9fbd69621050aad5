/*
 * Holds all warps in memory and performs every warp operation. Each warp is stored twice: in a map
 * keyed by its exact name for lookups, and in a list that keeps creation order for listing.
 * build_warp and remove_warp update both. initialize must run before any other call, since it
 * loads both structures from warps.bin or creates empty ones, and destroy writes them back.
 * Teleports are handed to the server scheduler instead of running inside the calling event or
 * command.
 */
package com.galririx.limewarp;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Gateway {
	
	/**
	 * Keys are case-sensitive, so "Spawn" and "spawn" are different warps.
	 */
	private HashMap<String, Warp> nameToWarpMap;
	private ArrayList<Warp> warpList;
	private LimeWarp limeWarp;
	private static int warp_delay = 1;
	/**
	 * EventListener also uses this limit to cut sign text.
	 */
	public static int max_name_length = 11;
	private final static String saveFileName = "warps.bin";

	public Gateway(LimeWarp limeWarp) {
		this.limeWarp = limeWarp;
	}
	
	public void initialize() {
		if (load_warps() == false) {
			nameToWarpMap = new HashMap<String, Warp>();
			warpList = new ArrayList<Warp>();
		}
	}
	
	public void destroy() {
		save_warps();
	}
	
	//warp a player to destination 'name'
	//if the warp fails and properReturn is false, we make it seem like the warp succeeded
	public boolean warp(Player player, String name, boolean properReturn) {
		// If the warp exists but the player is dead or offline, nothing is scheduled and true is
		// returned.
		if (player.isDead() == false && player.isOnline() && warp_exists(name)) {
			// The warp is fetched now, so one removed before the task runs is still reached.
			Warp warp = nameToWarpMap.get(name);
			limeWarp.getServer().getScheduler().scheduleSyncDelayedTask(limeWarp, new Runnable() {
				@Override
				public void run() {
				//This bit runs 5 ticks later
					player.setFallDistance(0);
					player.teleport(warp.get_location(), PlayerTeleportEvent.TeleportCause.PLUGIN);
					// The vehicle is emptied, moved to the warp, and given the player back as its
					// passenger.
					if (player.isInsideVehicle()) {
						Entity entity = player.getVehicle();
						entity.eject();
						entity.teleport(warp.get_location());
						entity.setPassenger(player);
					}
					player.sendMessage(ChatColor.GREEN + "Warped to " + ChatColor.WHITE + name);
				}
			}, warp_delay*5);

		}
		else if (warp_exists(name) == false){
			player.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + name + ChatColor.RED + " does not exist");
			return !properReturn;
		}
		return true;
	}
	
	public boolean warp_exists(String name) {
		return nameToWarpMap.containsKey(name);
	}
	
	/**
	 * Refuses names that equal, ignoring case, a /warp subcommand or "version", since /warp would
	 * route such a name away from teleporting.
	 */
	private boolean is_name_acceptable(String name) {
		
		return !limeWarp.commander.blockedNames.contains(name.toLowerCase());
	}
	
	private void build_warp(Player commandSender, String name) {
		Warp warp = new Warp(commandSender.getLocation(), commandSender, name);
		nameToWarpMap.put(name, warp);
		warpList.add(warp);
	}
	
	/**
	 * Callers must pass a Player, as the cast below fails on any other sender; Commander checks
	 * this first. The method returns true in every case and reports the outcome by chat only.
	 */
	public boolean create_warp(CommandSender commandSender, String name) {
		Player player = (Player)commandSender;
		
		if (is_name_acceptable(name) == false) {
			commandSender.sendMessage(ChatColor.RED + "The name " +  ChatColor.WHITE +name + ChatColor.RED +" is invalid");
			return true;
		}
		
		if (warp_exists(name) == false) {
			build_warp(player, name);
			commandSender.sendMessage(ChatColor.GREEN + "Warp " + ChatColor.WHITE + name + ChatColor.GREEN + " created");
		}
		else {
			commandSender.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + name + ChatColor.RED + " already exists");
		}
		return true;
		
	}
	
	public boolean remove_warp(CommandSender commandSender, String name) {
		if (warp_exists(name)) {
			// The warp is fetched from the map first so the same object can be taken out of the
			// list before the key is dropped.
			warpList.remove(nameToWarpMap.get(name));
			nameToWarpMap.remove(name);
			commandSender.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + name + ChatColor.RED + " removed");
		}
		else {
			commandSender.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + name + ChatColor.RED + " does not exist");
		}
		return true;
	}
	
	public boolean list_warps(CommandSender commandSender) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ChatColor.AQUA + "Warps: ");
		
		// Reserves about 10 characters per warp as a size hint.
		stringBuilder.ensureCapacity(warpList.size() * 10);
		for (int i = 0; i < warpList.size(); i++) {
			Warp warp = warpList.get(i);

			stringBuilder.append(ChatColor.WHITE);
			stringBuilder.append(warp.name);
			
			// Separators go only between names, so three warps print as "a, b, c". With no warps
			// the line is just the heading.
			if (i+1 < warpList.size()) {
				stringBuilder.append(ChatColor.RESET + "" + ChatColor.AQUA + ", ");
			}
		}
		
		commandSender.sendMessage(stringBuilder.toString());
		
		return true;
	}
	
	public boolean warp_info(CommandSender commandSender, String name) {
		if (warp_exists(name)) {
			Warp warp = nameToWarpMap.get(name);
			String output = ChatColor.AQUA + "Warp " + ChatColor.WHITE + name + " (" + location_string(name) + ") "
					+ ChatColor.AQUA + "was created by " + ChatColor.WHITE + warp.creator
					+ ChatColor.AQUA + " on " + ChatColor.WHITE + warp.creationDate.toString();
			commandSender.sendMessage(output);
		}
		else {
			commandSender.sendMessage(ChatColor.RED + "Warp " + ChatColor.WHITE + name + ChatColor.RED + " does not exist");
		}
		return true;
	}
	
	private String location_string(String name) {
		if (warp_exists(name)) {
			Warp warp = nameToWarpMap.get(name);
			Location location = warp.get_location();
			return String.format("x = %.2f, y = %.2f, z = %.2f", location.getX(), location.getY(), location.getZ()); 
		}
		// Not reached from warp_info, which checks existence before calling.
		return null;
		
	}
	
	public void save_warps() {
		ArrayList<Object> bundle = new ArrayList<Object>();
		// load_warps reads the map from index 0 and the list from index 1, so this order must
		// match.
		bundle.add(nameToWarpMap);
		bundle.add(warpList);
		Io.store_objects(bundle, limeWarp.folder + saveFileName);
		limeWarp.logger.info("Successfully written " + saveFileName);
	}
	
	public boolean load_warps() {
		if (Io.file_exists(limeWarp.folder + saveFileName)) {
			ArrayList<Object> bundle = Io.retrieve_objects(limeWarp.folder + saveFileName);

			// Anything other than a two-element bundle is logged as broken. initialize then starts
			// with empty warps, and the next save writes over the file.
			if (bundle != null && bundle.size() == 2) {
				nameToWarpMap = (HashMap<String, Warp>)bundle.get(0);
				warpList = (ArrayList<Warp>)bundle.get(1);
				return true;
			}
			else {
				limeWarp.logger.severe(saveFileName + " appears to be broken");
				return false;
			}
		}
		else {
			limeWarp.logger.warning(saveFileName + " not present");
			return false;
		}
	}
}
