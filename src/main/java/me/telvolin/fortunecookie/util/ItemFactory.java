/*
 * Builds one item from the plugin configuration (material, data value, coloured name and lore,
 * optional glow) and puts it into the player's inventory at the configured slot.
 */
package me.telvolin.fortunecookie.util;

import java.util.ArrayList;
import java.util.List;

import me.telvolin.fortunecookie.Core;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemFactory {

	@SuppressWarnings("unchecked")
	public static void giveItem(final Player player) {
		final Material material = Material.getMaterial(Core.getInstance().getConfig().getString("Item.Material"));
		final byte data = (byte) Core.getInstance().getConfig().getInt("Item.Data");
		final ItemStack itemStack = new MaterialData(material, data).toItemStack(1);
		final ItemMeta itemMeta = itemStack.getItemMeta();
		// Plain replacement turns every ampersand into a colour prefix, while the lore below only
		// converts ampersands followed by a valid colour code.
		final String displayName = Core.getInstance().getConfig().getString("Item.Display-Name")
				.replace("&", "§");
		itemMeta.setDisplayName(displayName);
		List<String> lore = (List<String>) Core.getInstance().getConfig().getList("Item.Lore");
		final List<String> finalLore = new ArrayList<>();
		lore.forEach(s -> finalLore.add(ChatColor.translateAlternateColorCodes('&', s)));
		itemMeta.setLore(finalLore);
		if (Core.getInstance().getConfig().getBoolean("Item.Glow")) {
			final EnchantGlow enchantGlow = new EnchantGlow(121);
			// Level 1; the true flag lets it bypass the enchantment's level limits.
			itemMeta.addEnchant(enchantGlow, 1, true);
		}
		// Meta edits take effect only once set back on the stack, so this must follow every meta
		// change.
		itemStack.setItemMeta(itemMeta);
		// Configured slot is 1-based
		player.getInventory().setItem(Core.getInstance().getConfig().getInt("Item.Slot") - 1, itemStack);
	}
}
