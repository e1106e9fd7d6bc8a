/*
 * Acts as the plugin entry point. onEnable first probes for a Spigot-only class and disables the
 * plugin if it is absent. Otherwise it publishes the static instance and registers the glow
 * enchantment and the player listener. It then writes the config defaults, which CookieTimer and
 * PluginUpdater later read through getInstance. onCommand handles /fcg, showing a help banner or
 * reloading the config for players with fcg.reload.
 */
package me.telvolin.fortunecookie;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.telvolin.fortunecookie.util.EnchantGlow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {
	
	/**
	 * Set only once the Spigot check passes, so it stays null if the plugin disables itself.
	 */
	private static Core instance;
	
	public void onEnable() {		
		// Check if the server software is compatible with the plugin's gadgets
		try {
			// Only present when the server runs Spigot or a fork of it
			Class.forName("org.spigotmc.SpigotConfig");
		} catch(Exception e) {
			// Class.forName throws when the class is absent, which is how a non-Spigot server is
			// detected.
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Your server software is not supported by Fortune Cookie Gadget!");
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "We support only Spigot and Spigot forks only! Shutting off...");
			getServer().getPluginManager().disablePlugin(this);
			// Returning here leaves instance unset and skips the enchantment, the listener and the
			// config.
			return;
		}
		
		// Assigned before the listener and the config setup, so code they reach can already call
		// getInstance.
		instance = this;
		
		registerGlow();
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		generateFile();
	}
	
	
	/**
	 * Console senders and handled player commands get true. An unknown subcommand ends at return
	 * false, which Bukkit answers with the command's usage text from plugin.yml, if any.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Deny using FCG commands from the console
		if(!(sender instanceof Player)) {
			// Answering with true here keeps Bukkit from also printing the usage text.
			sender.sendMessage("§cFortune Cookie Gadget commands can only be executed by a player!");
			return true;
		}
		
		Player p = (Player) sender;
		
		// Check all commands
		if(cmd.getName().equalsIgnoreCase("fcg")) {
			
			// Base Command
			if(args.length == 0) {
				p.sendMessage("§8§l§m--------§e§l Fortune Cookie Gadget §8§l§m--------");
				// The version comes from the plugin description, not from the config.
				p.sendMessage("> Version §7" + getDescription().getVersion() + "§f by §7ExampleAuthor");
	            p.sendMessage("");
	            p.sendMessage("§7/§efcg reload §6- §fReload the config file!");
	            p.sendMessage("§8§l§m------------------------------------");
	            return true;
			} else if(args[0].equalsIgnoreCase("reload")) {
				
				// Reload the config file
				if(p.hasPermission("fcg.reload")) {
					// This replaces the configuration object with one read from disk, so later
					// getConfig calls elsewhere see the edited values.
					reloadConfig();
					p.sendMessage("§aSuccessfully reloaded the config file!");
				} else {
					// Colors here come from replacing every & with §, not from
					// translateAlternateColorCodes.
					p.sendMessage(getConfig().getString("Messages.No-Permission").replace("&", "§"));
				}
				return true;
				
			}
			
		}
		
		return false;
	}
	
	//////////////////////////////////////////////////////////////////
	//  REGISTERING CUSTOM ENCHANTMENT FOR THE GLOW EFFECT
	/////////////////////////////////////////////////////////////////
	
	public void registerGlow() {
	
		try {
		    // Bukkit's Enchantment refuses registerEnchantment while this private static flag is
		    // false, so it is forced to true by reflection.
		    Field f = Enchantment.class.getDeclaredField("acceptingNew");
		    f.setAccessible(true);
		    // The target is null because the field is static.
		    f.set(null, true);
		} catch (Exception e) {
		   // A failure is only printed, and the registration block below still runs.
		   e.printStackTrace();
		}
		  
		try {
		    // Bukkit throws IllegalArgumentException when the id or name is already taken, for
		    // example on a plugin reload, and the catch below ignores it silently.
		    EnchantGlow enchantGlow = new EnchantGlow(121);
		    Enchantment.registerEnchantment(enchantGlow);
		} catch (IllegalArgumentException e){
		    // Enchantment is already registered.
		} catch (Exception e) {
		   e.printStackTrace();
		}
	
	}
	
	//////////////////////////////////////////////////////////////////
	//  GENERATING THE CONFIG FILE
	/////////////////////////////////////////////////////////////////

	private void generateFile() {
		// Reloading first makes getConfig hold the values already in the file before the defaults
		// are layered under them.
		reloadConfig();
		FileConfiguration c = getConfig();
		
		// General
		c.addDefault("General.Give-On-Join", true);
		c.addDefault("General.Give-On-Respawn", false);
		// The General, Item and Worlds keys are not read in this class.
		c.addDefault("General.Cancel-Drop", true);
		c.addDefault("General.Check-Updates", true);
		
		// Item
		c.addDefault("Item.Material", Material.COOKIE.toString());
		c.addDefault("Item.Data", 0);
		c.addDefault("Item.Display-Name", "&aFortune Cookie Gadget &7(Right Click)");
		List<String> lore = new ArrayList<String>();
		lore.add("&7What's better than a");
		lore.add("&7cookie? A cookie that gives");
		lore.add("&7solid life advice! Enjoy a");
		lore.add("&7sweet treat and wise words");
		lore.add("&7with this Fortune Cookie");
		lore.add("&7gadget.");
		lore.add("&7");
		c.addDefault("Item.Lore", lore);
		c.addDefault("Item.Glow", true);
		c.addDefault("Item.Slot", 5);
		
		// Sounds
		c.addDefault("Sounds.Enabled", true);
		// The default must name a Sounds constant, because CookieTimer resolves it with valueOf.
		c.addDefault("Sounds.Type", "BURP");
		
		// Worlds
        List<String> worlds = new ArrayList<String>();
        worlds.add("world");
        worlds.add("world_nether");
        worlds.add("world_the_end");
        c.addDefault("Worlds", worlds);
		
		// Messages
		c.addDefault("Messages.Prefix", "&eFortune Cookie&f: ");
        c.addDefault("Messages.No-Permission", "&cYou don't have permission!");
        // CookieTimer fills {time} with the seconds left and fills {player} in the next three
        // messages with the player's name.
        c.addDefault("Messages.Cooldown-Message", "&cYou must wait another &e{time}s &cbefore using this!");
        c.addDefault("Messages.First-Message", "&e{player}&f: Oh look, a cookie!");
        c.addDefault("Messages.Second-Message", "&e{player}&f: That cookie was delicious!");
        c.addDefault("Messages.Third-Message", "&e{player}&f: But wait, there was a piece of paper in it! What does it say?");
        
        // Fortunes
        List<String> fortunes = new ArrayList<String>();
        fortunes.add("Only listen to advice gained from cookies - do not trust other fortune-telling foods!");
        fortunes.add("A clean bedroom is the sign of a broken computer.");
        fortunes.add("If there aren't any open doors, try a window. If there aren't any open windows, stop trying to break into my house!");
        fortunes.add("You started out with nothing, and you still have most of it.");
        fortunes.add("Sometimes the best thing you can say is nothing at all.");
        fortunes.add("If you're not supposed to eat after dark, why is there a light in the refrigerator?");
        fortunes.add("There are three kinds of people in the world: those who can count, and those who can't.");
        fortunes.add("Don't worry about stats too much - what matters is the fun you have!");
        fortunes.add("Sell a man a fish, he'll eat for a day. Teach a man to fish, you'll lose a customer!");
        fortunes.add("If Mom says no, ask Dad!");
        fortunes.add("Artificial intelligence is no match for natural stupidity.");
        fortunes.add("Life is like a box of chocolates. Some people are soft-centered, some are tough and chewy, and a few are just plain nuts!");
        fortunes.add("Do it! Just do it! Don't let your dreams be dreams, just do it!");
        fortunes.add("If you think that nobody cares about you, try not paying your bills!");
        fortunes.add("The universe contains protons, neutrons, electrons and morons.");
        fortunes.add("Tomorrow, take a left turn. Then a right turn. Then another left turn. You have now reached your destination.");
        fortunes.add("Disregard all previous fortunes.");
        fortunes.add("Team work is important - it helps you put the blame on someone else.");
        fortunes.add("The fortune you seek is inside another cookie.");
        fortunes.add("If you need to get your family's attention, just turn off the WiFi for a minute!");
        fortunes.add("In a hairdressing shop with 2 hairdressers, choose the one with the worst haircut.");
        fortunes.add("Relationships are like algebra. You look at your X and wonder Y?");
        fortunes.add("Strong people don't put others down. They lift them up and slam them on the ground for maximum damage.");
        fortunes.add("If you forgot what you look like, just look into a mirror. If the mirror doesn't look back, it's a window!");
        fortunes.add("Love is telling someone to go to hell then worrying about them getting there safely.");
        fortunes.add("The only substitute for good manners is fast reflexes.");
        fortunes.add("Take regular breaks from playing - it's good for your health!");
        fortunes.add("How much deeper would the ocean be without sea sponges?");
        // CookieTimer picks one entry at random, and an empty list makes it send an error text
        // instead.
        c.addDefault("Fortunes", fortunes);
        
        // copyDefaults copies each default whose key is unset into the config, so saveConfig adds
        // any missing keys to the file and keeps the values the user set.
        c.options().copyDefaults(true);
        saveConfig();
	}
	
	//////////////////////////////////
	//  GET INSTANCE
	/////////////////////////////////
	
	public static Core getInstance() {
		// Returns null until onEnable passes the Spigot check.
		return instance;
	}
	
}
