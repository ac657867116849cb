package io.github.telmetia.uhcrun.blockpopulators;

import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.versions.interfaces.INMSMaterial;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;

/**
 * Builds a small nether-brick room underground in about one new chunk in ten: soul sand with
 * nether wart, glowstone, quartz ore in a netherrack floor, a blaze spawner and a chest of loot.
 */
public class NetherPopulator extends BlockPopulator {

    @Override
    public void populate(World world, Random random, Chunk source) {
        if (random.nextInt(10) != 0) return;
        INMSMaterial nmsMaterial = GameManager.getGameManager().getNMSMaterial();
        // The room is 7 x 5 x 7 blocks in the middle of the chunk, between y 20 and 38, so it
        // stays in the stone layer, well below the lobby at y 140.
        int baseY = 20 + random.nextInt(15);
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 5; y++) {
                for (int z = 0; z < 7; z++) {
                    Block block = source.getBlock(4 + x, baseY + y, 4 + z);
                    boolean wall = x == 0 || x == 6 || z == 0 || z == 6;
                    if (y == 0 && !wall) {
                        // Netherrack floor with some quartz ore in it.
                        block.setType(nmsMaterial.getMaterialFromId(random.nextInt(5) == 0 ? 153 : 87), false);
                    } else if (y == 4 && x == 3 && z == 3) {
                        block.setType(nmsMaterial.getMaterialFromId(89), false);
                    } else if (y == 0 || y == 4 || wall) {
                        block.setType(nmsMaterial.getMaterialFromId(112), false);
                    } else {
                        block.setType(Material.AIR, false);
                    }
                }
            }
        }
        // Nether wart grows on soul sand in one corner.
        for (int x = 1; x <= 2; x++) {
            source.getBlock(4 + x, baseY, 5).setType(nmsMaterial.getMaterialFromId(88), false);
            source.getBlock(4 + x, baseY + 1, 5).setType(nmsMaterial.getMaterialFromId(115), false);
        }
        // A fence window in one wall, a stair and a nether brick slab (data 6) by the chest.
        source.getBlock(7, baseY + 2, 4).setType(nmsMaterial.getMaterialFromId(113), false);
        source.getBlock(9, baseY + 1, 9).setType(nmsMaterial.getMaterialFromId(114), false);
        Block slab = source.getBlock(8, baseY + 1, 9);
        slab.setType(nmsMaterial.getMaterialFromId(44), false);
        slab.setData((byte) 6, false);

        Block spawner = source.getBlock(7, baseY + 1, 7);
        spawner.setType(nmsMaterial.getMaterialFromId(52), false);
        CreatureSpawner spawnerState = (CreatureSpawner) spawner.getState();
        spawnerState.setSpawnedType(EntityType.BLAZE);
        spawnerState.update();

        // The chest holds nether wart and one horse armour: iron, gold or diamond (ids 417 to 419).
        Block chest = source.getBlock(5, baseY + 1, 9);
        chest.setType(nmsMaterial.getMaterialFromId(54), false);
        Chest chestState = (Chest) chest.getState();
        chestState.getInventory().addItem(new ItemStack(nmsMaterial.getMaterialFromId(372), 1 + random.nextInt(3)));
        chestState.getInventory().addItem(new ItemStack(nmsMaterial.getMaterialFromId(417 + random.nextInt(3)), 1));
    }
}
