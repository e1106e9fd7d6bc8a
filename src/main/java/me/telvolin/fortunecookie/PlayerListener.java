/*
 * Hands out the gadget on join and respawn when that event's config flag is on and the player's
 * world is listed in Worlds. It starts CookieTimer's countdown when the gadget is right-clicked
 * there, blocks its drop under Cancel-Drop, and ends a running countdown on quit. The config is
 * read afresh at each event, and operators who join also run PluginUpdater's check.
 */
package me.telvolin.fortunecookie;

import me.telvolin.fortunecookie.updater.PluginUpdater;
import me.telvolin.fortunecookie.util.ItemFactory;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		giveGadget(e.getPlayer(), "General.Give-On-Join");
		
		if(e.getPlayer().isOp()) {
			PluginUpdater.checkUpdate(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		giveGadget(e.getPlayer(), "General.Give-On-Respawn");
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Cancelling keeps the item's ordinary use from going ahead.
		if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && isGadget(e.getItem()) && inListedWorld(e.getPlayer())) {
			e.setCancelled(true);
			CookieTimer.getInstance().run(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if(Core.getInstance().getConfig().getBoolean("General.Cancel-Drop") && isGadget(e.getItemDrop().getItemStack())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// A running countdown ends with the player
		if(CookieTimer.getInstance().getCooldownTime().remove(e.getPlayer()) != null) {
			// CookieTimer keeps each countdown in two player-keyed maps; the task is fetched only
			// when a time entry existed, so both maps must hold a player together.
			CookieTimer.getInstance().getCooldownTask().remove(e.getPlayer()).cancel();
		}
	}
	
	private void giveGadget(Player p, String setting) {
		if(Core.getInstance().getConfig().getBoolean(setting) && inListedWorld(p)) {
			ItemFactory.giveItem(p);
		}
	}
	
	private boolean inListedWorld(Player p) {
		return Core.getInstance().getConfig().getStringList("Worlds").contains(p.getWorld().getName());
	}
	
	// The gadget is known by the display name that ItemFactory gives it
	private boolean isGadget(ItemStack item) {
		// Every & in the configured name becomes §; a null or meta-less item never matches, while
		// any item renamed to that text does.
		return item != null && item.hasItemMeta() && Core.getInstance().getConfig().getString("Item.Display-Name").replace("&", "§").equals(item.getItemMeta().getDisplayName());
	}
	
}
