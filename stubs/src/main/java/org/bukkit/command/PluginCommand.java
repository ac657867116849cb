// Stand-in for the Bukkit 1.8.8 API: a plug-in's command; without an executor the plug-in runs it.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage, String permission, String permissionMessage, JavaPlugin owner) {
		super(name, usage, permission, permissionMessage);
		this.owningPlugin = owner;
	}

	public JavaPlugin getPlugin() {
		return owningPlugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Runs the command after the permission check; a false result sends the usage lines. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owningPlugin.isEnabled()) {
			return false;
		}
		if (!testPermission(sender)) {
			return true;
		}
		boolean success = (executor != null ? executor : owningPlugin).onCommand(sender, this, label, args);
		if (!success && getUsage() != null && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	/** Null without a completer. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
