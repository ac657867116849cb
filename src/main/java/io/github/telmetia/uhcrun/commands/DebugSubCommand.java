/*
 * Subcommand that flips the shared GameManager debug flag and reports the new value; it overrides
 * needsPlayer so the console can run it too.
 */
package io.github.telmetia.uhcrun.commands;

import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.command.CommandSender;

/**
 * this toggles debug mode
 */
public class DebugSubCommand extends ASubCommand {

    @Override
    public String getCommandDescription() {

        return "debug : " + "Debug mode";

    }

    @Override
    public String getPermission() {

        return "uhcrun.debug";

    }

    @Override
    public boolean needsPlayer() {
        return false;
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // The flag lives on the single GameManager instance, so the toggle affects the whole game,
        // not only the sender.
        GameManager.getGameManager().setDebug(!GameManager.getGameManager().getDebug());
        sender.sendMessage(Lang.prefixedMessage("Debug mode : " + GameManager.getGameManager().getDebug()));
    }

}
