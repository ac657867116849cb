/*
 * Moves players to another server through the BungeeCord plugin-message channel; the constructor
 * registers that outgoing channel only when the game config enables BungeeCord support, and
 * sending targets the configured main hub.
 */
package io.github.telmetia.uhcrun.config;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.entity.Player;

public class BungeeCordManager {

    public BungeeCordManager() {
        if (GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
            UHCRun.getPlugin().getServer().getMessenger().registerOutgoingPluginChannel(UHCRun.getPlugin(), "BungeeCord");
        }
    }

    private void sendPlayerToServer(Player player, String server) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // The proxy reads the subchannel "Connect" first, then the target server name, so this
        // write order must stay.
        out.writeUTF("Connect");
        out.writeUTF(server);

        player.sendPluginMessage(UHCRun.getPlugin(), "BungeeCord", out.toByteArray());
    }

    public void sendPlayerToBungeeServer(Player player) {
        sendPlayerToServer(player, GameManager.getGameManager().getConfig().getBungeeCordMainHub());
    }

}
