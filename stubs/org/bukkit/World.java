// Stand-in for the Bukkit API.
package org.bukkit;

public interface World {

	String getName();
}
