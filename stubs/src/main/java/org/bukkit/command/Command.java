// Stand-in for the Bukkit 1.8.8 API: a command as plugin.yml declares it.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;
	private final String permission;
	private final String permissionMessage;

	public Command(String name, String usage, String permission, String permissionMessage) {
		this.name = name;
		this.usage = usage;
		this.permission = permission;
		this.permissionMessage = permissionMessage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	/** Sends the refusal and returns false when the sender lacks the command's permission. */
	public boolean testPermission(CommandSender target) {
		if (permission == null || target.hasPermission(permission)) {
			return true;
		}
		target.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission)
				: "\u00A7cI'm sorry, but you do not have permission to perform this command. "
						+ "Please contact the server administrators if you believe that this is in error.");
		return false;
	}
}
