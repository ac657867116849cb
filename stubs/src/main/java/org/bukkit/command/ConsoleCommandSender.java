// Stand-in for the Bukkit 1.8.8 API: the console, which has every permission.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
