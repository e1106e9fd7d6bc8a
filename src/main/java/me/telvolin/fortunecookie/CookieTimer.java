/*
 * Runs a per-player fortune-cookie countdown that ticks once a second as a repeating Bukkit task.
 * The task sends three config messages at 9, 6 and 3 seconds left, with an optional sound at 6. At
 * 0 it clears the player's state, cancels itself and sends a random fortune. While a player is
 * still counting down, further run calls only report the seconds left. One shared instance holds
 * both per-player maps.
 */
package me.telvolin.fortunecookie;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.telvolin.fortunecookie.util.SoundUtil;
import me.telvolin.fortunecookie.util.Sounds;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CookieTimer {

	/**
	 * Created eagerly, so getInstance always returns this same object and every caller shares its
	 * maps.
	 */
	private static CookieTimer instance = new CookieTimer();
	
	public static CookieTimer getInstance() {
		return instance;
	}
	
	/**
	 * A key here is what marks a player as on cooldown.
	 */
	private HashMap<Player, Integer> cooldownTime = new HashMap<Player, Integer>();
	private HashMap<Player, BukkitRunnable> cooldownTask = new HashMap<Player, BukkitRunnable>();
	
	public void run(final Player p) {
		// Check if player is on cooldown

		if(cooldownTime.containsKey(p)) {
			// {time} gets the seconds left, for example 7 after four ticks.
			p.sendMessage(replaceColors(Core.getInstance().getConfig().getString("Messages.Cooldown-Message").replace("{time}", cooldownTime.get(p).toString())));
			return;
		}
		
		// Player is not on cooldown, run the timer!
		
		cooldownTime.put(p, 11);
		// The first tick runs at once and decrements 11 to 10, so the checks below fire about 1,
		// 4, 7 and 10 seconds after the start.
		cooldownTask.put(p, new BukkitRunnable() {

			public void run() {
				cooldownTime.put(p, cooldownTime.get(p) - 1);
				
				if(cooldownTime.get(p) == 9) {
					p.sendMessage(replaceColors(Core.getInstance().getConfig().getString("Messages.First-Message").replace("{player}", p.getName())));
				} else if(cooldownTime.get(p) == 6) {
					p.sendMessage(replaceColors(Core.getInstance().getConfig().getString("Messages.Second-Message").replace("{player}", p.getName())));
					
					if(Core.getInstance().getConfig().getBoolean("Sounds.Enabled")) {
						// Sounds.Type must equal a Sounds constant name, since valueOf looks it up
						// by name.
						SoundUtil.playSound(p, Sounds.valueOf(Core.getInstance().getConfig().getString("Sounds.Type")));
					}
				} else if(cooldownTime.get(p) == 3) {
					p.sendMessage(replaceColors(Core.getInstance().getConfig().getString("Messages.Third-Message").replace("{player}", p.getName())));
				} else if(cooldownTime.get(p) == 0) {
					// Removing both entries lets a later run call start a fresh countdown.
					cooldownTime.remove(p);
					cooldownTask.remove(p);
					
					cancel();
					
					p.sendMessage(replaceColors(Core.getInstance().getConfig().getString("Messages.Prefix")) + getRandomMessageFromConfig());
				}
			}
		});
		
		// Delay 0 runs the first tick immediately, and the period of 20 server ticks is one second
		// at the normal rate.
		cooldownTask.get(p).runTaskTimer(Core.getInstance(), 0, 20);
		
	}
	
	private String getRandomMessageFromConfig() {
		List<String> messages = Core.getInstance().getConfig().getStringList("Fortunes");
		// An empty or missing Fortunes list gives the fixed error text instead.
		if(messages.size() > 0) {
			int limit = messages.size();
			Random random = new Random();
			return messages.get(random.nextInt(limit));
		}
		return "§cNo fortunes were set in the config file!";
	}
	
	private String replaceColors(String s) {
        // Turns & codes such as &e into section-sign color codes.
        return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Returns the live map, so changes made by callers affect the running countdowns.
	 */
	public HashMap<Player, Integer> getCooldownTime() {
		return cooldownTime;
	}

	public HashMap<Player, BukkitRunnable> getCooldownTask() {
		return cooldownTask;
	}
	
}
