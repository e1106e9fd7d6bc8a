package me.telvolin.fortunecookie.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtil {

	/**
	 * Plays the sound to the player alone, at the player's location.
	 */
	public static void playSound(Player p, Sounds sound) {
		// Sound.valueOf throws IllegalArgumentException if Sound has no constant of that name.
		p.playSound(p.getLocation(), Sound.valueOf(sound.name()), 1.0F, 1.0F);
	}
	
}
