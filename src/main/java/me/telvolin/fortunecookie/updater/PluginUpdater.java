/*
 * When General.Check-Updates is true, checkUpdate fetches the latest version string from the
 * Spigot update endpoint and compares it with the plugin.yml version. It sends the given player a
 * notice when the two differ. The network read runs on the calling thread, and any exception turns
 * into a failure message instead of propagating.
 */
package me.telvolin.fortunecookie.updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.telvolin.fortunecookie.Core;

import org.bukkit.entity.Player;

public class PluginUpdater {

	/**
	 * Function to check for any updates for the plugin
	 * @param p player who receives the update notice
	 */
	public static void checkUpdate(Player p) {
		boolean checkUpdates = Core.getInstance().getConfig().getBoolean("General.Check-Updates");
		if(checkUpdates) {
			try {
	            URL checkURL = new URL("https://api.spigotmc.org/legacy/update.php?resource=35029");
	            URLConnection connection = checkURL.openConnection();
	            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	            // Only the first line of the response is taken as the version.
	            String latestVersion = reader.readLine();
	            reader.close();
	            
	            String currentVersion = Core.getInstance().getDescription().getVersion();
	            // This is plain string inequality, so any differing string, older or newer, shows
	            // the notice, and a null from an empty response ends in the catch below.
	            if(!latestVersion.equals(currentVersion)) {
		            p.sendMessage("§f§m-----------------------------------");
		            p.sendMessage("§1Fortune Cookie Gadget §fv" + latestVersion + " §bby §f[ExampleAuthor]");
		            p.sendMessage("");
		            p.sendMessage("§bThere is an update available!");
		            p.sendMessage("§bCurrent Version: §f" + Core.getInstance().getDescription().getVersion());
		            p.sendMessage("§bLatest Version: §f" + latestVersion);
		            p.sendMessage("");
		            p.sendMessage("§f§m-----------------------------------");
	            }
			} catch(Exception error) {
				// Any exception ends up here, including I/O failures and a null version.
				p.sendMessage("§cFailed to connect and check for any newer version of Fortune Cookie Gadget.");
			}
		}
	}
	
}
