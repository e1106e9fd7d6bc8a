// Stand-in for the Bukkit API.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData {

	private final Material type;

	/**
	 * The data byte is dropped, unlike Bukkit.
	 */
	public MaterialData(Material type, byte data) {
		this.type = type;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(type, amount);
	}
}
