package io.github.telmetia.uhcrun.utils;

import io.github.telmetia.uhcrun.blockpopulators.LobbyPopulator;
import io.github.telmetia.uhcrun.config.Config;
import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.game.GameState;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Creates, removes and cleans up the game world.
 */
public class WorldManager {

    /**
     * Replaces the game world with a new one. Players still in the old world are sent to the
     * spawn point, or to the hub with BungeeCord support. The new world is set up by its
     * WorldInitEvent in WorldListener.
     *
     * @param sender Told when the world is ready; may be null.
     * @param startup True when called by the plugin itself, false from a command.
     */
    public static void createNewWorld(CommandSender sender, boolean startup) {
        GameManager gameManager = GameManager.getGameManager();
        Config config = gameManager.getConfig();
        gameManager.setSetup(false);
        gameManager.setGameState(GameState.REBUILDING);

        World oldWorld = Bukkit.getWorld(config.getWorldName());
        if (oldWorld != null) {
            for (Player player : oldWorld.getPlayers()) {
                if (!config.getBungeeCordSupport()) {
                    player.teleport(new Location(Bukkit.getWorld(config.getSpawnWorldName()), config.getSpawnXCoord(), config.getSpawnYCoord(), config.getSpawnZCoord()));
                } else {
                    gameManager.getBungee().sendPlayerToBungeeServer(player);
                }
            }
            Bukkit.unloadWorld(oldWorld, false);
        }
        // The folder goes even when the world was not loaded, such as one left by the last run.
        deleteFolder(new File(Bukkit.getWorldContainer(), config.getWorldName()));

        WorldCreator creator = new WorldCreator(config.getWorldName());
        List<Long> seeds = config.getSeeds();
        // A seed is only taken from the list when seeds are enabled and the list has one.
        if (config.getUseSeeds() && !seeds.isEmpty()) {
            creator.seed(seeds.get(new Random().nextInt(seeds.size())));
        }
        Bukkit.createWorld(creator);

        gameManager.setSetup(true);
        gameManager.setGameState(GameState.LOBBY);
        if (sender != null) {
            sender.sendMessage(Lang.prefixedMessage("The world " + config.getWorldName() + " has been created."));
        }
    }

    /**
     * Removes the lobby that LobbyPopulator.createLobby pasted: every block it placed becomes air.
     *
     * @param world The game world holding the lobby.
     */
    public static void deleteLobby(World world) {
        for (Block block : LobbyPopulator.getLobbyBlocks()) {
            world.getBlockAt(block.getX(), block.getY(), block.getZ()).setType(Material.AIR, false);
        }
        LobbyPopulator.getLobbyBlocks().clear();
    }

    private static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }
}
