package io.github.telmetia.uhcrun.blockpopulators;

import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.utils.NBT_Tag_Byte_Array;
import io.github.telmetia.uhcrun.utils.NBT_Tag_Compound;
import io.github.telmetia.uhcrun.utils.NBT_Tag_Short;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Pastes the lobby schematic into the game world and remembers the blocks it placed.
 */
public class LobbyPopulator {

    /**
     * Blocks of the last pasted lobby that are not air, removed again by WorldManager.deleteLobby.
     */
    private static final List<Block> lobbyBlocks = new ArrayList<>();

    /**
     * Reads an MCEdit schematic (gzip NBT) and pastes it with its bottom layer at y 140, centred
     * under the lobby point (28.5, 141, 26.5) counted from the chunk's corner. Air in the
     * schematic is pasted too, so it clears the terrain there.
     */
    public static void createLobby(World world, Chunk chunk, InputStream in) {
        NBT_Tag_Compound schematic;
        try {
            schematic = NBT_Tag_Compound.read(in);
        } catch (IOException e) {
            GameManager.getGameManager().getLogger().log(Level.SEVERE, "The lobby schematic could not be read.");
            e.printStackTrace();
            return;
        }
        int width = ((NBT_Tag_Short) schematic.payload.get("Width")).payload;
        int height = ((NBT_Tag_Short) schematic.payload.get("Height")).payload;
        int length = ((NBT_Tag_Short) schematic.payload.get("Length")).payload;
        byte[] blocks = ((NBT_Tag_Byte_Array) schematic.payload.get("Blocks")).payload;
        byte[] data = ((NBT_Tag_Byte_Array) schematic.payload.get("Data")).payload;

        // The schematic's middle column lands on block 28, 26 and its bottom layer, the floor, on
        // y 140, one below the lobby point.
        int originX = chunk.getX() * 16 + 28 - width / 2;
        int originZ = chunk.getZ() * 16 + 26 - length / 2;
        int originY = 140;
        lobbyBlocks.clear();
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++) {
                    int index = (y * length + z) * width + x;
                    // Block ids are stored as unsigned bytes.
                    Material material = GameManager.getGameManager().getNMSMaterial().getMaterialFromId(blocks[index] & 0xFF);
                    Block block = world.getBlockAt(originX + x, originY + y, originZ + z);
                    block.setType(material, false);
                    block.setData(data[index], false);
                    if (material != Material.AIR) lobbyBlocks.add(block);
                }
            }
        }
    }

    /**
     * @return The blocks the last createLobby placed, air left out.
     */
    public static List<Block> getLobbyBlocks() {
        return lobbyBlocks;
    }
}
