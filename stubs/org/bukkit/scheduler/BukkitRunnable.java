// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;
import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {

	private boolean cancelled;

	/**
	 * Unlike Bukkit, scheduling twice is not refused.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		((StandInServer) plugin.getServer()).runTaskTimer(this, delay, period);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
