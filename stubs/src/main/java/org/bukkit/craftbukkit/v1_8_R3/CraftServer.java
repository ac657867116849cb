// Stand-in for the Spigot 1.8.8 server: worlds, players, plug-ins, commands and virtual ticks, in
// one folder (worlds and plugins/ live there). What it shows is printed (colour codes stripped) and
// kept for the console to return.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftServer implements Server {

	private static boolean urlHandlerInstalled;

	private final File folder;
	private final StringBuilder output = new StringBuilder();
	private boolean echo;
	private final Logger logger = createLogger(null);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final PluginManager pluginManager = new PluginManager(logger);
	private final ServicesManager servicesManager = new ServicesManager();
	private final Messenger messenger = new Messenger();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final List<CraftPlayer> online = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<String, String> permissionDefaults = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<URLClassLoader> loaders = new ArrayList<>();
	private final Map<UUID, Double> accounts = new HashMap<>();
	private final Economy economy;
	private final Console console = new Console(this);
	private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[to console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	/**
	 * Starts a server in the folder, with the world "world" loaded and, with vault, a plug-in named
	 * Vault whose in-memory Economy is registered. Bukkit.getServer() returns it from here on.
	 */
	public CraftServer(File folder, boolean vault) {
		this.folder = folder;
		folder.mkdirs();
		Bukkit.setServer(this);
		installUrlHandler();
		World main = createWorld(new WorldCreator("world"));
		main.setSpawnLocation(0, main.getHighestBlockYAt(0, 0), 0);
		economy = vault ? new Economy() {
			@Override
			public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
				double balance = accounts.getOrDefault(player.getUniqueId(), 0.0);
				if (amount < 0) {
					return new EconomyResponse(0, EconomyResponse.ResponseType.FAILURE);
				}
				accounts.put(player.getUniqueId(), balance + amount);
				return new EconomyResponse(amount, EconomyResponse.ResponseType.SUCCESS);
			}

			@Override
			public String format(double amount) {
				return String.format(Locale.ROOT, "%.2f", amount);
			}
		} : null;
		if (vault) {
			JavaPlugin.prepare(new PluginDescriptionFile("Vault", "1.5.6", "net.milkbowl.vault.Vault"), getClass().getClassLoader());
			JavaPlugin plugin = new JavaPlugin() {
			};
			pluginManager.addPlugin(plugin);
			pluginManager.enablePlugin(plugin);
			servicesManager.register(Economy.class, economy);
		}
	}

	/** Answers the update server's address with servermods.json of the current server's folder. */
	private static synchronized void installUrlHandler() {
		if (urlHandlerInstalled) {
			return;
		}
		urlHandlerInstalled = true;
		try {
			URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new URLConnection(url) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() throws IOException {
							CraftServer server = (CraftServer) Bukkit.getServer();
							File file = server == null ? null : new File(server.folder, "servermods.json");
							if (!url.getHost().equals("servermods.forgesvc.net") || file == null || !file.exists()) {
								throw new ConnectException("Connection refused (no network in the stand-in)");
							}
							return new FileInputStream(file);
						}
					};
				}
			});
		} catch (Error e) {
			// Another factory was set in this JVM already: the stand-in leaves it.
		}
	}

	/** A logger whose lines print as "[LEVEL] [name] message". */
	public Logger createLogger(String name) {
		Logger log = Logger.getAnonymousLogger();
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + (name == null ? "" : "[" + name + "] ") + new SimpleFormatter().formatMessage(record)
						+ (record.getThrown() != null ? ": " + record.getThrown() : ""));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return log;
	}

	/** Prints a line (colour codes stripped) and keeps it for the console. */
	public void print(String line) {
		String text = ChatColor.stripColor(line);
		synchronized (output) {
			output.append(text).append('\n');
		}
		if (echo) {
			System.out.println(text);
		}
	}

	/** Everything printed since the last call. */
	public String takeOutput() {
		synchronized (output) {
			String text = output.toString();
			output.setLength(0);
			return text;
		}
	}

	/** With echo on, printed lines also go to standard output at once. */
	public void setEcho(boolean echo) {
		this.echo = echo;
	}

	public Console getConsole() {
		return console;
	}

	public File getFolder() {
		return folder;
	}

	public Logger getLogger() {
		return logger;
	}

	public String getBukkitVersion() {
		return "1.8.8-R0.1-SNAPSHOT";
	}

	// Plug-ins and commands.

	/**
	 * Loads a plug-in from a jar or a classes folder holding plugin.yml (with a class loader whose
	 * parent is the server's), registers its commands and permissions and enables it.
	 */
	public Plugin loadPlugin(File file) {
		try {
			PluginDescriptionFile description;
			if (file.isDirectory()) {
				try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
					description = new PluginDescriptionFile(in);
				}
			} else {
				try (JarFile jar = new JarFile(file)) {
					description = new PluginDescriptionFile(jar.getInputStream(jar.getEntry("plugin.yml")));
				}
			}
			// The plug-in's own classes come from its file first, as on a server whose class path
			// does not hold them, so each server in one JVM (the tests) gets the plug-in afresh.
			URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> c = findLoadedClass(name);
						if (c == null && findResource(name.replace('.', '/') + ".class") != null) {
							c = findClass(name);
						}
						return c != null ? c : super.loadClass(name, resolve);
					}
				}
			};
			loaders.add(loader);
			JavaPlugin.prepare(description, loader);
			createLogger(description.getName()).info("Loading " + description.getFullName());
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
			for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
				Map<String, Object> c = e.getValue();
				PluginCommand command = new PluginCommand(e.getKey(), c.containsKey("usage") ? c.get("usage").toString() : "/<command>",
						(String) c.get("permission"), (String) c.get("permission-message"), plugin);
				List<String> labels = new ArrayList<>(Arrays.asList(e.getKey(), description.getName() + ":" + e.getKey()));
				Object aliases = c.get("aliases");
				for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? new ArrayList<>() : Arrays.asList(aliases)) {
					labels.add(alias.toString());
				}
				for (String label : labels) {
					commands.putIfAbsent(label.toLowerCase(Locale.ROOT), command);
				}
			}
			for (Map.Entry<String, String> p : description.getPermissionDefaults().entrySet()) {
				permissionDefaults.put(p.getKey().toLowerCase(Locale.ROOT), p.getValue());
			}
			pluginManager.addPlugin(plugin);
			pluginManager.enablePlugin(plugin);
			return plugin;
		} catch (IOException | ReflectiveOperationException | LinkageError e) {
			throw new IllegalStateException("Could not load " + file + ": " + e, e);
		}
	}

	public PluginCommand getPluginCommand(Plugin plugin, String name) {
		PluginCommand command = commands.get(name.toLowerCase(Locale.ROOT));
		return command != null && command.getPlugin() == plugin ? command : null;
	}

	/** Op, or the plugin.yml default of the permission (op when undeclared); the console has all. */
	public boolean hasPermission(CommandSender sender, String permission) {
		String def = permissionDefaults.getOrDefault(permission.toLowerCase(Locale.ROOT), "op").toLowerCase(Locale.ROOT).replaceAll("[^a-z!]", "");
		if (sender == consoleSender || def.equals("true")) {
			return true;
		}
		return def.equals("false") ? false : def.equals("notop") || def.equals("!op") ? !sender.isOp() : sender.isOp();
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase(Locale.ROOT));
	}

	public void op(String name) {
		ops.add(name.toLowerCase(Locale.ROOT));
	}

	/** A command line without its slash: a plug-in command (name, alias or plugin:name) or spreadplayers. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String label = parts[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (label.equals("spreadplayers")) {
			spreadPlayers(sender, args);
			return true;
		}
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, label, args);
		} catch (Throwable e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
					+ command.getPlugin().getDescription().getFullName(), e);
			e.printStackTrace();
		}
		return true;
	}

	/** Completions of a command line without its slash; the last word may be empty. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		List<String> result = new ArrayList<>();
		int space = commandLine.indexOf(' ');
		if (space < 0) {
			for (String label : commands.keySet()) {
				if (label.startsWith(commandLine.toLowerCase(Locale.ROOT))) {
					result.add("/" + label);
				}
			}
			return result;
		}
		PluginCommand command = commands.get(commandLine.substring(0, space).toLowerCase(Locale.ROOT));
		List<String> completions = command == null ? null : command.tabComplete(sender, commandLine.substring(0, space),
				commandLine.substring(space + 1).split(" ", -1));
		return completions == null ? result : completions;
	}

	/**
	 * Vanilla spreadplayers x z spreadDistance maxRange respectTeams names...: each named player to a
	 * random surface point of its world within range (kept spreadDistance apart when it can be).
	 * More players than a grid spreadDistance apart holds within range fail the whole command.
	 */
	private void spreadPlayers(CommandSender sender, String[] args) {
		if (!sender.isOp() || args.length < 6) {
			sender.sendMessage(ChatColor.RED + "Usage: /spreadplayers <x> <z> <spreadDistance> <maxRange> <respectTeams> <player ...>");
			return;
		}
		double x = Double.parseDouble(args[0]);
		double z = Double.parseDouble(args[1]);
		double spread = Double.parseDouble(args[2]);
		double range = Double.parseDouble(args[3]);
		long perSide = (long) Math.floor(2 * range / spread) + 1;
		if (args.length - 5 > perSide * perSide) {
			sender.sendMessage(ChatColor.RED + "Could not spread " + (args.length - 5) + " players around " + x + "," + z + " (too many players for space)");
			return;
		}
		Random random = new Random();
		List<Location> placed = new ArrayList<>();
		for (int i = 5; i < args.length; i++) {
			Player p = getPlayer(args[i]);
			if (p == null) {
				sender.sendMessage(ChatColor.RED + "That player cannot be found");
				continue;
			}
			Location to = null;
			for (int attempt = 0; to == null; attempt++) {
				to = new Location(p.getWorld(), Math.floor(x - range + random.nextDouble() * 2 * range) + 0.5, 0,
						Math.floor(z - range + random.nextDouble() * 2 * range) + 0.5);
				for (Location other : placed) {
					if (attempt < 100 && other.getWorld() == to.getWorld() && Math.hypot(other.getX() - to.getX(), other.getZ() - to.getZ()) < spread) {
						to = null;
						break;
					}
				}
			}
			to.setY(to.getWorld().getHighestBlockYAt(to.getBlockX(), to.getBlockZ()));
			placed.add(to);
			p.teleport(to);
		}
		sender.sendMessage("Successfully spread " + placed.size() + " players around " + x + "," + z);
	}

	public ConsoleCommandSender getConsoleSender() {
		return consoleSender;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public Messenger getMessenger() {
		return messenger;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/** The Vault stand-in's balance of the player, or null without Vault. */
	public String getBalance(OfflinePlayer player) {
		return economy == null ? null : economy.format(accounts.getOrDefault(player.getUniqueId(), 0.0));
	}

	// Worlds.

	/** Registers the world, then fires WorldInitEvent; a world of that name already loaded is returned. */
	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if (world == null) {
			try {
				world = new World(creator.name(), creator.seed(), new File(folder, creator.name()));
			} catch (IOException e) {
				throw new IllegalStateException("Could not create world " + creator.name(), e);
			}
			worlds.put(creator.name().toLowerCase(Locale.ROOT), world);
			pluginManager.callEvent(new WorldInitEvent(world));
		}
		return world;
	}

	/** Removes the world (not the main one); its folder stays. */
	public boolean unloadWorld(World world, boolean save) {
		if (world == null || world == getWorlds().get(0) || !worlds.containsValue(world)) {
			return false;
		}
		if (save) {
			saveWorld(world);
		}
		worlds.values().remove(world);
		return true;
	}

	private void saveWorld(World world) {
		try {
			world.save();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not save " + world.getName(), e);
		}
	}

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase(Locale.ROOT));
	}

	public World getWorld(UUID uid) {
		for (World w : worlds.values()) {
			if (w.getUID().equals(uid)) {
				return w;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	// Players.

	public static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** A first join is at the main world's spawn; a player who comes back is where it left. */
	public CraftPlayer join(String name) {
		CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
		if (player == null) {
			player = new CraftPlayer(this, name, getWorlds().get(0).getSpawnLocation());
			players.put(name.toLowerCase(Locale.ROOT), player);
		} else if (player.isOnline()) {
			throw new IllegalArgumentException(name + " is already online");
		}
		player.connect();
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
		pluginManager.callEvent(event);
		tellPlayers(event.getJoinMessage());
		return player;
	}

	/** PlayerQuitEvent while still online, then the player is only an OfflinePlayer. */
	public void quit(CraftPlayer player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		player.leaving = true;
		pluginManager.callEvent(event);
		online.remove(player);
		player.online = false;
		player.leaving = false;
		player.closeInventory();
		tellPlayers(event.getQuitMessage());
	}

	/** Join, quit and death messages go to every online player. */
	void tellPlayers(String message) {
		if (message != null && !message.isEmpty()) {
			for (Player p : new ArrayList<>(online)) {
				p.sendMessage(message);
			}
		}
	}

	/** An online player by name, in any case. */
	public Player getPlayer(String name) {
		for (CraftPlayer p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public List<CraftPlayer> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (CraftPlayer p : players.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return unknownPlayer(null, id);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		CraftPlayer p = players.get(name.toLowerCase(Locale.ROOT));
		return p != null ? p : unknownPlayer(name, offlineUUID(name));
	}

	private static OfflinePlayer unknownPlayer(String name, UUID id) {
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public UUID getUniqueId() {
				return id;
			}

			@Override
			public boolean isOnline() {
				return false;
			}

			@Override
			public Player getPlayer() {
				return null;
			}
		};
	}

	/** Every player that ever joined, online or not. */
	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size <= 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		return new Inventory(owner, size, title, InventoryType.CHEST);
	}

	/** Printed decoded (the strings written with writeUTF), e.g. "[BungeeCord] Alice -> Connect hub". */
	void sendPluginMessage(CraftPlayer player, Plugin source, String channel, byte[] message) {
		if (!messenger.isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin " + source.getName() + " tried to send on the unregistered channel " + channel);
		}
		if (player.leaving) {
			return;
		}
		List<String> parts = new ArrayList<>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			while (in.available() > 0) {
				parts.add(in.readUTF());
			}
		} catch (IOException e) {
			parts = Arrays.asList(message.length + " bytes");
		}
		print("[" + channel + "] " + player.getName() + " -> " + String.join(" ", parts));
	}

	/** One tick: waits for running asynchronous tasks, runs the tasks due, then worlds and players. */
	public void tick() {
		scheduler.joinAsync();
		scheduler.tick();
		for (World w : getWorlds()) {
			w.tick();
		}
		for (CraftPlayer p : getOnlinePlayers()) {
			p.tick();
		}
	}

	/** Disables the plug-ins, saves the worlds and clears Bukkit's server, so another can start. */
	public void shutdown() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins[i]);
		}
		scheduler.joinAsync();
		for (World w : getWorlds()) {
			saveWorld(w);
		}
		for (URLClassLoader loader : loaders) {
			try {
				loader.close();
			} catch (IOException e) {
				// Nothing more to free.
			}
		}
		if (Bukkit.getServer() == this) {
			Bukkit.setServer(null);
		}
	}
}
