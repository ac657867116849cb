/*
 * Dispatches the plugin's command by matching the first argument against registered alias lists,
 * each mapped to one subcommand, and prints a help listing when there are no arguments. Tab
 * completion offers the first alias of each subcommand the sender has permission for, filtered by
 * the typed prefix. The linked map keeps registration order, so help output, dispatch search and
 * completions all follow it.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.config.Lang;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.util.StringUtil;

/**
 * this manages the Commands
 */
public class CommandManager implements TabExecutor {

    /**
     * Keys are alias lists and the map compares them by list equality, so registering an equal
     * list replaces the earlier subcommand but keeps its original position.
     */
    private final LinkedHashMap<List<String>, ASubCommand> subCommands = new LinkedHashMap<>();

    /*
     * this method is used to register a subcommand
     */
    public void registerSubCommand(List<String> subCommandString, ASubCommand subCommand) {
        this.subCommands.put(subCommandString, subCommand);
    }

    /*
     * this method is used to execute the command
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length > 0) {

            boolean match = false;
            for (List<String> subCommand : this.subCommands.keySet()) {

                // The argument is lowercased but the aliases are not, so aliases with capitals
                // never match; the first list in registration order that contains the argument
                // wins.
                if (subCommand.contains(args[0].toLowerCase())) {

                    // The full args array is passed on, including the subcommand name at index 0.
                    this.subCommands.get(subCommand).runCommand(sender, args);
                    match = true;
                    break;

                }

            }
            if (!match) {

                sender.sendMessage(Lang.NOCOMMAND);

            }
            return true;

        }

        // With no arguments, every registered description is listed whatever the sender's
        // permissions.
        sender.sendMessage(Lang.prefixedMessage("Commands :"));

        for (List<String> subCommand : this.subCommands.keySet()) {

            sender.sendMessage(Lang.prefixedMessage(this.subCommands.get(subCommand).getCommandDescription()));

        }

        sender.sendMessage("");
        sender.sendMessage(Lang.prefixedMessage("Author : ExampleDev"));
        sender.sendMessage(Lang.prefixedMessage("Version : " + UHCRun.getPlugin().getDescription().getVersion()));

        return true;

    }

    /*
     * this method is used to autocomplete the commands using tab
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        final List<String> completions = new ArrayList<>();
        final List<String> commands = new ArrayList<>();

        // Only the first argument is completed; any deeper position gets an empty list.
        if (args.length == 1) {

            for (List<String> subCommand : this.subCommands.keySet()) {

                if (sender.hasPermission(this.subCommands.get(subCommand).getPermission())) {

                    // Only the first alias of each list is offered, so every registered list must
                    // be non-empty or get(0) throws.
                    commands.add(subCommand.get(0));

                }

            }

            // copyPartialMatches keeps candidates that start with args[0], ignoring case; for
            // example, "ST" offers an alias such as "start".
            StringUtil.copyPartialMatches(args[0], commands, completions);

        }

        return completions;

    }

}
