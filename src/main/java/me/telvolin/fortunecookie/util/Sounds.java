package me.telvolin.fortunecookie.util;

/**
 * The sounds that Sounds.Type in the config may name.
 */
public enum Sounds {
	/**
	 * Each name must also be a constant of org.bukkit.Sound, since SoundUtil looks it up by name.
	 */
	BURP, LEVEL_UP
}
