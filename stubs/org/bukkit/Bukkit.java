// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	private static Server server;

	/**
	 * Replaces any earlier server; Bukkit throws once one is set.
	 */
	public static void setServer(Server s) {
		server = s;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
