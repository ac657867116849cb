package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Shows the game state in the server list. Registered only when Game.MOTDUpdates is on.
 */
public class ServerListPingListener implements Listener {

    /**
     * The MOTD becomes the state line of the current game state, as the join signs show it.
     */
    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        switch (GameManager.getGameManager().getGameState()) {
        case REBUILDING:
            event.setMotd(Lang.MOTD_REBUILDING);
            break;
        case LOBBY:
            event.setMotd(Lang.MOTD_LOBBY);
            break;
        case STARTING:
            event.setMotd(Lang.MOTD_STARTING);
            break;
        case STARTED:
            event.setMotd(Lang.MOTD_STARTED);
            break;
        case ENDED:
            event.setMotd(Lang.MOTD_ENDED);
            break;
        default:
            break;
        }
    }

}
