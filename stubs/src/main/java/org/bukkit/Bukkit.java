// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	public static Server server;

	/**
	 * Only an exact name, ignoring case; Bukkit also matches a name's start.
	 */
	public static Player getPlayer(String name) { return server.players.get(name.toLowerCase()); }
	public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
}
