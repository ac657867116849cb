/*
 * Player-only subcommand that forces the game to begin. If the sender is in the world named in the
 * config (compared ignoring case), pending countdown and startup tasks are cancelled and runInit
 * is called directly. From any other world it does nothing and sends no reply.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * this is to start a game
 */
public class StartSubCommand extends ASubCommand {

    @Override
    public String getCommandDescription() {

        return "start : " + "Forces the game to start";

    }

    @Override
    public String getPermission() {

        return "uhcrun.start";

    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        final Player player = (Player) sender;

        if (player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {

            // Either task may be null if it was never scheduled; cancelling both stops them from
            // still running alongside the forced start.
            if (GameManager.getGameManager().getCountdownTask() != null) {

                GameManager.getGameManager().getCountdownTask().cancel();

            }

            if (GameManager.getGameManager().getStartupTask() != null) {

                GameManager.getGameManager().getStartupTask().cancel();

            }

            GameManager.getGameManager().runInit();

        }

    }

}
