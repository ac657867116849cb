/*
 * Checks in the background whether a newer release of the plugin exists. getVersion fetches the
 * project's file list as JSON through readJson, compares the last entry's name with the local
 * plugin version using PluginVersion, and passes the result to the caller's consumer. Each of the
 * three catch blocks logs a warning and passes false.
 */
package io.github.telmetia.uhcrun.update;

import io.github.telmetia.uhcrun.game.GameManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class UpdateChecker {
	private final Plugin plugin;
	private final int pluginId;

	public UpdateChecker(Plugin plugin, int pluginId) {
		this.plugin = plugin;
		this.pluginId = pluginId;
	}
	
	/**
	 * The consumer runs inside the asynchronous task, not on the server's main thread, so it must
	 * not assume it runs there.
	 */
	public void getVersion(final Consumer<Boolean> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			try {
				GameManager.getGameManager().getLogger().log(Level.INFO, "Checking for updates...");
				// Set up request to the public Minecraft Curseforge api
				JSONArray filesArray = (JSONArray) readJson("https://servermods.forgesvc.net/servermods/files?projectIds=" + pluginId);
				// An empty list returns early without calling the consumer at all.
				if (filesArray.size() == 0)
					return;
				// The last entry's name is taken as the remote version. A null or non-array reply
				// fails here or just above with a runtime error that ends in the general catch
				// below.
				String updateName = (String) ((JSONObject) filesArray.get(filesArray.size() - 1)).get("name");

				PluginVersion remoteVersion = new PluginVersion(updateName);
				PluginVersion localVersion = new PluginVersion(plugin.getDescription().getVersion());
				if (remoteVersion.isNewerThan(localVersion))
					consumer.accept(true);
				else
					consumer.accept(false);
			} catch (IOException e) {
				// Connect and read timeouts from readJson are IOExceptions too, so they also end
				// up here.
				plugin.getLogger().log(Level.WARNING, "Could not contact server to check for updates");
				consumer.accept(false);
			} catch (InvalidVersionException e) {
				plugin.getLogger().log(Level.WARNING, "Could not check for updates due to a version format error: " + e.getMessage());
				plugin.getLogger().log(Level.WARNING, "Please contact the author with this log");
				consumer.accept(false);
			} catch (Exception e) {
				plugin.getLogger().log(Level.WARNING, "Could not check for updates due to an unhandled error");
				plugin.getLogger().log(Level.WARNING, "Please provide the following stacktrace to the author");
				e.printStackTrace();
				consumer.accept(false);
			}
		});
	}
	
	/**
	 * Opens the URL with a 5-second connect timeout and an 8-second read timeout, then parses the
	 * whole body as JSON. The try-with-resources closes the reader even when parsing throws.
	 */
	private Object readJson(String url) throws MalformedURLException, IOException {
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(8000);
		conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Safari/537.36");
		conn.setDoOutput(true);

		try (Reader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
			return JSONValue.parse(reader);
		}
	}
}
