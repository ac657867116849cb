/*
 * Prepares the configured game world when it initialises before a game has started. It pastes the
 * lobby schematic at chunk 0,0 and adds ore and nether populators to a normal-environment world.
 * It then builds the main scoreboard and the "Teams" inventory, stores the world in the game
 * manager, and sets its rules, spawn, border, time and weather.
 */
package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.blockpopulators.LobbyPopulator;
import io.github.telmetia.uhcrun.blockpopulators.NetherPopulator;
import io.github.telmetia.uhcrun.blockpopulators.OrePopulator;
import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.game.TeamInventory;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.generator.BlockPopulator;

public class WorldListener implements Listener {

    @EventHandler
    public void onWorldInit(WorldInitEvent event) {
        if(event.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if(!(GameManager.getGameManager().getStarted())) {
                LobbyPopulator.createLobby(event.getWorld(),
                        event.getWorld().getChunkAt(0, 0),
                        UHCRun.getPlugin().getClass().getClassLoader().getResourceAsStream("Lobby.schematic" ));

                for(BlockPopulator pop : event.getWorld().getPopulators()) {
                    // Returning here skips every later step as well, including the scoreboard,
                    // team inventory, border and time setup.
                    if(pop instanceof OrePopulator) return;
                    if(pop instanceof NetherPopulator) return;
                }
                // Nether or End environments get no extra populators, but the remaining setup
                // still runs.
                if(event.getWorld().getEnvironment() == World.Environment.NORMAL) {
                    event.getWorld().getPopulators().add(new OrePopulator());
                    event.getWorld().getPopulators().add(new NetherPopulator());
                }

                GameManager.getGameManager().getScoreboardManager().createMainBoard();

                // 36 slots gives four rows of nine.
                TeamInventory.setTeamInventory(Bukkit.createInventory(null, 36, "Teams"));

                TeamInventory.updateTeamInventory();

                // The world is looked up again by the configured name, so the stored world matches
                // the name check above.
                GameManager.getGameManager().setWorld(Bukkit.getWorld(GameManager.getGameManager().getConfig().getWorldName()));
                GameManager.getGameManager().getWorld().setGameRuleValue("naturalRegeneration", "false");
                GameManager.getGameManager().getWorld().setGameRuleValue("doDaylightCycle", "false");
                GameManager.getGameManager().getWorld().setSpawnLocation(28, 141, 26);

                GameManager.getGameManager().getWorld().getWorldBorder().setCenter(0, 0);
                GameManager.getGameManager().getWorld().getWorldBorder().setSize(2000);
                // Worked example: a border size of 2000 is a full width, so the stored value is
                // 2000 / 2 = 1000 blocks from the centre.
                GameManager.getGameManager().setWorldBorderSize((int) (GameManager.getGameManager().getWorld().getWorldBorder().getSize() / 2));
                GameManager.getGameManager().getWorld().getWorldBorder().setDamageAmount(1);
                GameManager.getGameManager().getWorld().getWorldBorder().setWarningTime(10);

                // 6000 ticks is midday, and with the daylight cycle turned off above, the world
                // stays at midday.
                GameManager.getGameManager().getWorld().setTime(6000);
                GameManager.getGameManager().getWorld().setStorm(false);
            }
        }

    }

}
