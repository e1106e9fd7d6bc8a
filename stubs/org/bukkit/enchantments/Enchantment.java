// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {

	private static final Set<Integer> ids = new HashSet<Integer>();
	// Closed once the server has started
	private static boolean acceptingNew = true;

	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public abstract String getName();

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean conflictsWith(Enchantment other);

	public abstract boolean canEnchantItem(ItemStack item);

	public String toString() {
		return getName() + "(" + id + ")";
	}

	public static void registerEnchantment(Enchantment enchantment) {
		// Only the id is checked here; Bukkit also refuses an already-used name.
		if (ids.contains(enchantment.id)) {
			throw new IllegalArgumentException("Cannot set already-set enchantment");
		} else if (!acceptingNew) {
			throw new IllegalStateException("No longer accepting new enchantments");
		}
		ids.add(enchantment.id);
	}

	public static void stopAcceptingRegistrations() {
		acceptingNew = false;
	}
}
