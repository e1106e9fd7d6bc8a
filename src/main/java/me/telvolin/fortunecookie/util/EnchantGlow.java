/*
 * Answers each Enchantment query in the loosest way: levels fixed at 1, no item target, no
 * conflicts and every item accepted. Its id goes to Enchantment, and the gadget's copy carries id
 * 121.
 */
package me.telvolin.fortunecookie.util;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that does nothing but make the item it is on glow.
 */
public class EnchantGlow extends Enchantment {

	public EnchantGlow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return null;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}
	
}
