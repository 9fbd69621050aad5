// Stand-in for a Bukkit player: online while the server holds it, and never dead. Its only
// permission is limewarp.warp_players, which plugin.yml gives to ops.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class Player extends Entity {
	public boolean op;
	public float fallDistance;

	public Player(String name, Location location) { super(name, location); }
	@Override public boolean hasPermission(String permission) { return op; }
	public boolean isDead() { return false; }
	public boolean isOnline() { return Bukkit.getPlayer(getName()) == this; }
	public void setFallDistance(float distance) { fallDistance = distance; }
	/**
	 * The cause is ignored and no teleport event fires, as Bukkit's would.
	 */
	public boolean teleport(Location location, TeleportCause cause) { return teleport(location); }
	public boolean isInsideVehicle() { return vehicle != null; }
	public Entity getVehicle() { return vehicle; }
}
