// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	boolean isEnabled();
}
