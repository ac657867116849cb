// Stand-in for the Bukkit 1.8.8 API: the server as plug-ins see it through Plugin.getServer().
package org.bukkit;

import org.bukkit.plugin.messaging.Messenger;

public interface Server {

	Messenger getMessenger();
}
