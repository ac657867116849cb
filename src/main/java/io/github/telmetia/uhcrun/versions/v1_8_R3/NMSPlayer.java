package io.github.telmetia.uhcrun.versions.v1_8_R3;

import io.github.telmetia.uhcrun.versions.interfaces.INMSPlayer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Player actions for this server version, reached through INMSPlayer.
 */
public class NMSPlayer implements INMSPlayer {

    @Override
    public ItemStack getItemInMainHand(Player player) {
        // This version has a single hand.
        return player.getItemInHand();
    }

    @Override
    public void sendTitle(Player player, String title, String subtitle) {
        player.sendTitle(title, subtitle);
    }

    /**
     * This version has no title times, so the title is shown with the default ones.
     */
    @Override
    public void sendTitle(Player player, String title, String subtitle, int fadeIn, int duration, int fadeOut) {
        player.sendTitle(title, subtitle);
    }

    @Override
    public void resetTitle(Player player) {
        player.resetTitle();
    }
}
