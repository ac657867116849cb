/*
 * Turns signs into join points for the game. A sign whose first line reads "[uhcrun]" is
 * registered with the sign manager when written, and is passed to it for removal when broken.
 * Right-clicking a registered sign makes the player run "uhcrun join". All three handlers act only
 * in worlds whose name differs, ignoring case, from the configured game world, so signs inside the
 * game world are ignored.
 */
package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

    @EventHandler
    public void onSignCreate(SignChangeEvent event) {
        if(!event.getBlock().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())
                && event.getLine(0).equalsIgnoreCase("[uhcrun]")) {
            GameManager.getGameManager().getSignManager().create((Sign) event.getBlock().getState());
        }
    }

    @EventHandler
    public void onSignBreak(BlockBreakEvent event) {
        if(!event.getBlock().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())
                && event.getBlock().getState() instanceof Sign) {
            // Every broken sign outside the game world is passed here, whether or not it was
            // registered.
            GameManager.getGameManager().getSignManager().remove((Sign) event.getBlock().getState());
        }
    }

    @EventHandler
    public void onSignInteract(PlayerInteractEvent event) {
        // Left clicks and other actions fall through, so only a right click on a block can join.
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK && !event.getClickedBlock().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if(event.getClickedBlock().getState() instanceof Sign) {
                // A plain sign outside the game world does nothing; only signs the manager has
                // registered trigger the join command.
                if(GameManager.getGameManager().getSignManager().isUHCRunSign((Sign) event.getClickedBlock().getState())) {
                    event.getPlayer().performCommand("uhcrun join");
                }
            }
        }
    }

}
