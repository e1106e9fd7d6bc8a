// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Only RED, unlike Bukkit's full set.
 */
public enum ChatColor {
	RED;

	public String toString() {
		return "\u00a7c";
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] b = text.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
				b[i] = '\u00a7';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
