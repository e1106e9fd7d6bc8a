/*
 * Checks the plugin from outside by running it in StandInServer. Each test starts a server over a
 * fresh temp folder, sends console lines such as join, click and drop, and advances the scheduler
 * with tick. It then reads players' seen lists, their inventories and the config.yml on disk.
 * Settings are changed by editing the file's text and calling start again, which enables the
 * plugin on a new server.
 */
package me.telvolin.fortunecookie;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.telvolin.fortunecookie.util.EnchantGlow;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class FortuneCookieTest {

	@TempDir
	File dir;
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// latestVersion is static, so it is cleared for each test and the update check fails until
		// a test sets it.
		StandInServer.latestVersion = null;
		server = new StandInServer(dir);
	}

	Player join(String name) {
		server.console("join " + name);
		// Only the first word is the name: Bob creative joins Bob in a world named creative.
		return server.getPlayer(name.split(" ")[0]);
	}

	Path config() {
		return new File(dir, "plugins/FortuneCookie/config.yml").toPath();
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(config()), "UTF-8");
	}

	void edit(String from, String to) throws Exception {
		// from is a regular expression, so (?s) lets .* cross line breaks.
		Files.write(config(), read().replaceAll(from, to).getBytes("UTF-8"));
	}

	String last(List<String> seen) {
		return seen.get(seen.size() - 1);
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
		}
	}

	@Test
	void enableWritesDefaultsKeepsEditsAndRegistersGlow() throws Exception {
		for (String line : ("Join: true|Respawn: false|Drop: true|COOKIE|Data: 0|Name: '&a|'&7gadget.'|Glow: true"
				+ "|Enabled: true|BURP|the_end|Prefix:|Permission:|Cooldown-Message:|First-Message:|Second-Message:|Third-Message:|Disregard").split("\\|")) {
			assertTrue(read().contains(line), line);
		}
		// The edit must survive re-enabling, and the deleted key must be written back from the
		// defaults.
		edit("Slot: 5", "Slot: 2");
		edit("  Check-Updates: true\n", "");
		start();
		assertTrue(read().contains("Slot: 2") && read().contains("Check-Updates: true"));
		// Core reopened the registration that the server closed
		assertThrows(IllegalArgumentException.class, () -> Enchantment.registerEnchantment(new EnchantGlow(121)));
	}

	@Test
	void fcgShowsHelpReloadsWithPermissionAndRefusesTheConsole() throws Exception {
		Player steve = join("Steve");
		server.console("cmd Steve /fcg");
		assertEquals("> Version §71.0§f by §7ExampleAuthor", steve.seen.get(1));
		assertEquals(5, steve.seen.size());
		// YAML doubles an apostrophe inside single quotes, so the file holds don''t.
		edit("You don''t have permission!", "No");
		server.console("perm Steve fcg.reload");
		server.console("cmd Steve /fcg reload");
		assertEquals("§aSuccessfully reloaded the config file!", last(steve.seen));
		Player alex = join("Alex");
		server.console("cmd Alex /fcg reload");
		assertEquals("§cNo", last(alex.seen));
		server.console("fcg");
		assertEquals("§cFortune Cookie Gadget commands can only be executed by a player!", last(server.consoleSeen));
	}

	@Test
	void gadgetIsGivenOnJoinAndRespawnAsSetInListedWorlds() throws Exception {
		Player steve = join("Steve");
		String item = String.valueOf(steve.getInventory().getItem(4));
		assertTrue(item.startsWith("COOKIE x 1 {name=§aFortune Cookie Gadget §7(Right Click), lore=[§7What's") && item.endsWith("§7gadget., §7], enchants={Glow(121)=1}}"), item);
		// Neither given nor working outside the listed worlds
		Player bob = join("Bob creative");
		assertNull(bob.getInventory().getItem(4));
		bob.getInventory().setItem(4, steve.getInventory().getItem(4));
		// click takes a 1-based hotbar slot, so 5 is index 4; Bob's world is not in Worlds, so
		// nothing happens.
		server.console("click Bob 5");
		ticks(21);
		assertTrue(bob.seen.isEmpty());
		server.console("respawn Steve");
		assertNull(steve.getInventory().getItem(4));
		edit("Join: true\n  Give-On-Respawn: false", "Join: false\n  Give-On-Respawn: true");
		start();
		Player alex = join("Alex");
		assertNull(alex.getInventory().getItem(4));
		server.console("respawn Alex");
		assertNotNull(alex.getInventory().getItem(4));
	}

	@Test
	void dropOfTheGadgetIsCancelledWithCancelDrop() {
		Player steve = join("Steve");
		steve.getInventory().setItem(0, new ItemStack(Material.COOKIE, 1));
		// Slot 5 holds the gadget, kept by Cancel-Drop; slot 1 holds a cookie without meta, which
		// is not taken for the gadget and drops.
		server.console("drop Steve 5");
		server.console("drop Steve 1");
		assertNotNull(steve.getInventory().getItem(4));
		assertNull(steve.getInventory().getItem(0));
	}

	@Test
	void rightClickCountsDownThenTellsAFortune() throws Exception {
		Player steve = join("Steve");
		server.console("click Steve 5");
		ticks(20);
		assertTrue(steve.seen.isEmpty());
		ticks(1);
		assertEquals("§eSteve§f: Oh look, a cookie!", last(steve.seen));
		server.console("click Steve 5");
		assertEquals("§cYou must wait another §e9s §cbefore using this!", last(steve.seen));
		ticks(60);
		// Index 0 is the first line and 1 the wait notice, so 2 and 3 are the next line and the
		// sound, both seen within these 60 ticks.
		assertEquals("[§eSteve§f: That cookie was delicious!, (sound BURP at world)]", steve.seen.subList(2, 4).toString());
		ticks(60);
		assertEquals("§eSteve§f: But wait, there was a piece of paper in it! What does it say?", last(steve.seen));
		ticks(59);
		assertEquals(5, steve.seen.size());
		ticks(1);
		assertTrue(Core.getInstance().getConfig().getStringList("Fortunes").contains(last(steve.seen).replace("§eFortune Cookie§f: ", "")));
		// A new countdown starts, and quitting ends it
		server.console("click Steve 5");
		ticks(21);
		server.console("quit Steve");
		ticks(300);
		// Indices 0 to 5 are the first countdown, so 6 is the new one's first line; none follow in
		// 300 ticks, as quitting ended it.
		assertEquals("§eSteve§f: Oh look, a cookie!", steve.seen.get(6));
		assertEquals(7, steve.seen.size());
		edit("(?s)Fortunes:.*", "Fortunes: []");
		start();
		Player alex = join("Alex");
		server.console("click Alex 5");
		// 201 ticks is the full countdown traced above: 21 to the first line, then 60, 60 and 60.
		ticks(201);
		assertEquals("§eFortune Cookie§f: §cNo fortunes were set in the config file!", last(alex.seen));
	}

	@Test
	void operatorsJoinChecksForUpdates() throws Exception {
		server.console("op Admin");
		// The help shows version 1.0, so 2.0 is newer and its notice is the sixth line an operator
		// sees.
		StandInServer.latestVersion = "2.0";
		assertEquals("§bLatest Version: §f2.0", join("Admin").seen.get(5));
		assertTrue(join("Steve").seen.isEmpty());
		StandInServer.latestVersion = "1.0";
		assertTrue(join("Admin").seen.isEmpty());
		StandInServer.latestVersion = null;
		assertEquals("[§cFailed to connect and check for any newer version of Fortune Cookie Gadget.]", join("Admin").seen.toString());
		edit("Updates: true", "Updates: false");
		start();
		// Operators belong to the old server, so Admin is made one again.
		server.console("op Admin");
		assertTrue(join("Admin").seen.isEmpty());
	}
}
