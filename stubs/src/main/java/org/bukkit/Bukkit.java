// Stand-in for the Bukkit 1.8.8 API, written from this project's callers: the static facade.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static CraftServer server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Set by the server when it starts, reset (null) when it shuts down. */
	public static void setServer(CraftServer newServer) {
		// Bukkit's setServer throws once a server is set; this stub replaces it each time, null
		// included, so one JVM can run one server after another.
		server = newServer;
	}

	public static String getBukkitVersion() {
		return server.getBukkitVersion();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static World getWorld(UUID uid) {
		return server.getWorld(uid);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	/** The folder the worlds are kept in: the server's folder. */
	public static File getWorldContainer() {
		return server.getFolder();
	}

	public static World createWorld(WorldCreator creator) {
		return server.createWorld(creator);
	}

	public static boolean unloadWorld(World world, boolean save) {
		return server.unloadWorld(world, save);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return server.getOfflinePlayer(id);
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.getOfflinePlayers();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ServicesManager getServicesManager() {
		return server.getServicesManager();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}
}
