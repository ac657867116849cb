package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.versions.interfaces.INMSMaterial;

import java.util.ArrayDeque;
import java.util.Deque;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Handles blocks broken in the game world.
 */
public class BlockListener implements Listener {

    /**
     * The most blocks one broken log can fell.
     */
    private static final int MAX_BLOCKS = 200;

    /**
     * In the game world, breaking a log fells its tree: the logs and leaves connected to it break
     * naturally.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block origin = event.getBlock();
        INMSMaterial material = GameManager.getGameManager().getNMSMaterial();
        if (!origin.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())
                || !material.isMaterialALog(origin.getType())) {
            return;
        }
        // A flood fill over the 26 neighbours. Each block is broken as it is found, so it turns to
        // air and is never found twice. The broken log itself is left to the event.
        Deque<Block> queue = new ArrayDeque<>();
        queue.add(origin);
        int broken = 0;
        while (!queue.isEmpty() && broken < MAX_BLOCKS) {
            Block block = queue.poll();
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        Block next = block.getRelative(x, y, z);
                        if (broken >= MAX_BLOCKS
                                || (next.getX() == origin.getX() && next.getY() == origin.getY() && next.getZ() == origin.getZ())
                                || !(material.isMaterialALog(next.getType()) || material.isMaterialALeaf(next.getType()))) {
                            continue;
                        }
                        next.breakNaturally();
                        broken++;
                        queue.add(next);
                    }
                }
            }
        }
    }

}
