// Stand-in for a Bukkit entity: where it is, and what it rides or carries.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	private Location location;
	Entity vehicle, passenger;

	public Entity(String name, Location location) { super(name); this.location = location; }
	public Location getLocation() { return location; }
	public boolean teleport(Location location) { this.location = location; return true; }
	/**
	 * Throws with no passenger, where Bukkit's eject() just returns false.
	 */
	public void eject() { passenger.vehicle = null; passenger = null; }
	public void setPassenger(Entity passenger) { this.passenger = passenger; passenger.vehicle = this; }
}
