// Stand-in for the Bukkit 1.8.8 API: the base of a plug-in's main class. The server prepares the
// description before it creates the main class, so getLogger() works in field initialisers.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private static PluginDescriptionFile nextDescription;
	private static ClassLoader nextLoader;

	private final PluginDescriptionFile description;
	private final ClassLoader classLoader;
	private final CraftServer server;
	private final File dataFolder;
	private final Logger logger;
	private boolean enabled;
	private FileConfiguration config;

	/** Stand-in: called by the server right before it creates a plug-in's main class. */
	public static void prepare(PluginDescriptionFile description, ClassLoader loader) {
		nextDescription = description;
		nextLoader = loader;
	}

	public JavaPlugin() {
		if (nextDescription == null) {
			throw new IllegalStateException("JavaPlugin requires the server to create it");
		}
		description = nextDescription;
		classLoader = nextLoader;
		nextDescription = null;
		server = (CraftServer) Bukkit.getServer();
		dataFolder = new File(server.getFolder(), "plugins/" + description.getName());
		logger = server.createLogger(description.getName());
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	/** plugins/<name> in the server folder. */
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Stand-in: called by the plug-in manager; runs onEnable or onDisable on a change. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(this, name);
	}

	private InputStream resource(String filename) throws IOException {
		URL url = classLoader.getResource(filename);
		if (url == null) {
			return null;
		}
		URLConnection connection = url.openConnection();
		connection.setUseCaches(false);
		return connection.getInputStream();
	}

	/** The data folder's config.yml over the defaults of the jar's config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			try (InputStream defaults = resource("config.yml")) {
				if (defaults != null) {
					config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = resource("config.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
			}
			if (!file.exists()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
