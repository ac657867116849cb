package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.config.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * this is for a Subcommand
 */
public abstract class ASubCommand {

    /*
     * the description of the command
     */
    public abstract String getCommandDescription();

    /*
     * the permission of the command
     */
    public abstract String getPermission();

    /*
     * this method returns true if the sender must be a Player to execute this
     * subcommand
     */
    public boolean needsPlayer() {
        // The default requires a player. Subcommands that console may run override this to return
        // false.
        return true;
    }

    /*
     * the actual command
     */
    public abstract void onCommand(CommandSender sender, String[] args);

    /**
     * This always returns true, so Bukkit never prints the usage text. Permission is checked
     * before the player requirement.
     */
    public boolean runCommand(CommandSender sender, String[] args) {
        if (!sender.hasPermission(this.getPermission())) {
            sender.sendMessage(Lang.NOPERMISSION);
            return true;
        }
        if (this.needsPlayer()) {
            if (sender instanceof Player) {
                this.onCommand(sender, args);
            } else {
                sender.sendMessage("This command can not be used by the console!");
            }
        } else {
            this.onCommand(sender, args);
        }
        return true;
    }

}
