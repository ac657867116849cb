package io.github.telmetia.uhcrun.version.internal;

import io.github.telmetia.uhcrun.version.Version;

import org.bukkit.Bukkit;

/**
 * The running server, as VersionFactory sees it. Every answer is read from the server on each call.
 */
public class Platform {

	private static final Platform PLATFORM = new Platform();

	public static Platform getPlatform() {
		return PLATFORM;
	}

	/**
	 * The named plugin must be loaded.
	 */
	public Version getPluginVersion(String pluginName) {
		return new Version<>(Bukkit.getPluginManager().getPlugin(pluginName).getDescription().getVersion());
	}

	public Version getServerVersion() {
		return new Version<>(Bukkit.getBukkitVersion());
	}

	/**
	 * The last part of the server implementation's package, e.g. v1_8_R3 for
	 * org.bukkit.craftbukkit.v1_8_R3.
	 */
	public String getNmsPackage() {
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}
}
