package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Keeps the chat of the game world apart from the chat of the other worlds.
 */
public class ChatListener implements Listener {

    /**
     * A message sent in the game world reaches only the players in the game world. A message sent
     * elsewhere reaches everyone but them.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        String worldName = GameManager.getGameManager().getConfig().getWorldName();
        boolean inGameWorld = event.getPlayer().getWorld().getName().equalsIgnoreCase(worldName);
        // A recipient stays only when it is on the same side of the game world as the sender.
        event.getRecipients().removeIf(player -> player.getWorld().getName().equalsIgnoreCase(worldName) != inGameWorld);
    }

}
