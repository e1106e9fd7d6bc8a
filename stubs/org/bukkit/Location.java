// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {

	private final World world;

	public Location(World world, double x, double y, double z) {
		// Coordinates are dropped; Bukkit keeps them and prints them in toString.
		this.world = world;
	}

	public String toString() {
		return world.getName();
	}
}
