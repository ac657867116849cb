/*
 * Player-only subcommand (it keeps the default needsPlayer), gated by its own permission, that
 * hands the sender to WorldManager.createNewWorld with false.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.utils.WorldManager;

import org.bukkit.command.CommandSender;

/**
 * this is to create a new world
 */
public class CreateWorldSubCommand extends ASubCommand {

    @Override
    public String getCommandDescription() {

        return "createworld : " + "Creates a new world to fix bugs";

    }

    @Override
    public String getPermission() {

        return "uhcrun.createworld";

    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        WorldManager.createNewWorld(sender, false);

    }

}
