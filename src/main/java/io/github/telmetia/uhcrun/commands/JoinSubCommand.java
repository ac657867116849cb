/*
 * Player-only subcommand that clears the sender's inventory and moves them into the game world
 * once setup is done and the world is not rebuilding. After the game has started, it refuses with
 * an in-progress message.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.game.GameState;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * this is to join a game
 */
public class JoinSubCommand extends ASubCommand {

    @Override
    public String getCommandDescription() {

        return "join : " + "Joins the UHCRun world";

    }

    @Override
    public String getPermission() {

        return "uhcrun.join";

    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        final Player player = (Player) sender;

        // Both an unfinished setup and a rebuild in progress fall through to the rebuilding
        // message.
        if (GameManager.getGameManager().getSetup() && GameManager.getGameManager().getGameState() != GameState.REBUILDING) {

            if (!GameManager.getGameManager().getStarted()) {

                player.getInventory().clear();

                // The spawn point is fixed inside the game world; the .5 offsets place the player
                // in the centre of the block.
                player.teleport(new Location(GameManager.getGameManager().getWorld(), 28.5, 141.0, 26.5));

            } else {

                player.sendMessage(Lang.GAME_GAMEINPROGRESS);

            }

            return;

        }

        player.sendMessage(Lang.WORLDREBUILDING);

    }

}
