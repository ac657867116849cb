/*
 * Static helpers that read plugin, server and NMS data from the current Platform, looking the
 * platform up again on every call. getNmsVersion wraps the NMS package string in a new Version.
 */
package io.github.telmetia.uhcrun.version;

import io.github.telmetia.uhcrun.version.internal.Platform;

public class VersionFactory {

	public static Version getPluginVersion(String pluginName) {
		return getPlatform().getPluginVersion(pluginName);
	}
	
	public static Version getServerVersion() {
		return getPlatform().getServerVersion();
	}
	
	public static String getNmsPackage() {
		return getPlatform().getNmsPackage();
	}
	
	public static Version getNmsVersion() {
		return new Version<>(getNmsPackage());
	}
	
	public static Platform getPlatform() {
		return Platform.getPlatform();
	}
}
