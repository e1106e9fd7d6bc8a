// Stand-in (stubs/) for a Spigot server, not the real one.
package standin;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class StandInServer implements Server {

	static final String HELP = "join|op|perm|cmd|click|drop|respawn|inv|quit <name> [world|permission|/fcg [reload]|slot]"
			+ " | fcg [reload] | latest [version] | stop";

	/** The version the update endpoint answers; while null, the check fails as offline. */
	public static volatile String latestVersion;

	static {
		// The update check's host cannot be reached here: this answers in its place
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					public void connect() {
					}

					public InputStream getInputStream() throws IOException {
						if (latestVersion == null || !"api.spigotmc.org".equals(url.getHost())) {
							throw new IOException("offline");
						}
						return new ByteArrayInputStream((latestVersion + "\n").getBytes("UTF-8"));
					}
				};
			}
		});
	}

	public final List<String> consoleSeen = new ArrayList<String>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			consoleSeen.add(message);
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> operators = new HashSet<String>();
	// Each task with its next tick and period
	private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<BukkitRunnable, long[]>();
	private final JavaPlugin plugin;
	private long currentTick;

	public StandInServer(File folder) throws Exception {
		Bukkit.setServer(this);
		Enchantment.stopAcceptingRegistrations();
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(in);
			plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).newInstance();
			plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		// Exact names only; Bukkit's getPlayer also matches the start of a name, ignoring case.
		return players.get(name);
	}

	// The scheduler: runs the task on the main thread after delay ticks, then every period ticks
	public void runTaskTimer(BukkitRunnable task, long delay, long period) {
		tasks.put(task, new long[] { currentTick + delay, period });
	}

	public void tick() {
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks.keySet())) {
			long[] at = tasks.get(task);
			if (!task.isCancelled() && at[0] <= currentTick) {
				at[0] += at[1];
				task.run();
			}
		}
		tasks.keySet().removeIf(BukkitRunnable::isCancelled);
		currentTick++;
	}

	// false on stop
	public boolean console(String line) {
		String[] w = (line.trim() + " - -").split("\\s+");
		Player p = players.get(w[1]);
		PlayerInventory inv = p != null ? p.getInventory() : null;
		int slot = w[2].matches("[1-9]") ? Integer.parseInt(w[2]) - 1 : 0;
		if (w[0].equals("stop")) {
			return false;
		} else if (w[0].equals("fcg")) {
			dispatch(console, line);
		} else if (w[0].equals("latest")) {
			latestVersion = w[1].equals("-") ? null : w[1];
			System.out.println("The update endpoint answers " + latestVersion);
		} else if (w[0].equals("op")) {
			operators.add(w[1]);
			if (p != null) {
				p.setOp(true);
			}
		} else if (w[0].equals("join")) {
			String world = w[2].equals("-") ? "world" : w[2];
			p = new Player(w[1], () -> world);
			// Operators come only from this run's op lines, not from a saved list as on Spigot.
			p.setOp(operators.contains(w[1]));
			players.put(w[1], p);
			pluginManager.callEvent(new PlayerJoinEvent(p));
		} else if (w[0].equals("perm")) {
			p.addPermission(w[2]);
		} else if (w[0].equals("cmd")) {
			dispatch(p, line.substring(line.indexOf('/') + 1));
		} else if (w[0].equals("click")) {
			// A right-click in the air with the item of that hotbar slot in hand
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, inv.getItem(slot)));
		} else if (w[0].equals("drop")) {
			ItemStack item = inv.getItem(slot);
			PlayerDropItemEvent event = new PlayerDropItemEvent(p, () -> item);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				inv.setItem(slot, null);
			}
			System.out.println(w[1] + (event.isCancelled() ? " could not drop " : " dropped ") + item);
		} else if (w[0].equals("respawn")) {
			// Dies, losing the inventory, and respawns
			inv.clear();
			// No death event comes first, unlike Spigot.
			pluginManager.callEvent(new PlayerRespawnEvent(p));
		} else if (w[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(p));
			players.remove(w[1]);
		} else if (w[0].equals("inv")) {
			for (int i = 0; i < 36; i++) {
				if (inv.getItem(i) != null) {
					System.out.println("slot " + (i + 1) + ": " + inv.getItem(i));
				}
			}
		} else {
			System.out.println(HELP);
		}
		return true;
	}

	// Only the plugin's commands; plugin.yml's usage follows when onCommand returns false
	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		// Aliases from plugin.yml are not looked up here, unlike Spigot.
		Map<String, Object> command = plugin.getDescription().getCommands().get(words[0].toLowerCase());
		// A command's permission in plugin.yml is not checked before onCommand, unlike Spigot.
		if (command != null && !plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
		}
	}

	// The main thread runs the console lines and 20 ticks a second
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(HELP);
		for (long next = System.currentTimeMillis();; next += 50) {
			try {
				while (in.ready()) {
					if (!server.console(in.readLine())) {
						return;
					}
				}
				server.tick();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
}
