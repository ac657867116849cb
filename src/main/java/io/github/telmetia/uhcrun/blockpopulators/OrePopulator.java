package io.github.telmetia.uhcrun.blockpopulators;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

/**
 * Adds a few extra veins of iron, gold and diamond ore to each new chunk of the game world.
 */
public class OrePopulator extends BlockPopulator {

    @Override
    public void populate(World world, Random random, Chunk source) {
        addVeins(source, random, Material.IRON_ORE, 4, 8, 60);
        addVeins(source, random, Material.GOLD_ORE, 2, 6, 32);
        addVeins(source, random, Material.DIAMOND_ORE, 1, 5, 16);
    }

    /**
     * Each vein starts at a random point below maxY and walks block by block inside the chunk.
     * Only stone is replaced, so veins never reach air, water or the surface.
     */
    private void addVeins(Chunk chunk, Random random, Material ore, int veins, int size, int maxY) {
        for (int vein = 0; vein < veins; vein++) {
            int x = random.nextInt(16);
            int y = 5 + random.nextInt(maxY - 5);
            int z = random.nextInt(16);
            for (int i = 0; i < size; i++) {
                Block block = chunk.getBlock(x, y, z);
                if (block.getType() == Material.STONE) block.setType(ore, false);
                // The next block is a neighbour of this one, kept inside the chunk and above y 0.
                x = Math.min(15, Math.max(0, x + random.nextInt(3) - 1));
                y = Math.min(maxY, Math.max(1, y + random.nextInt(3) - 1));
                z = Math.min(15, Math.max(0, z + random.nextInt(3) - 1));
            }
        }
    }
}
