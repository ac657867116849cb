// Stand-in for the Bukkit 1.8.8 API: a 16x256x16 column of flat terrain, generated when first used.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {

	private final World world;
	private final int x;
	private final int z;
	/** Block id << 4 | data, indexed (y << 8) | (z << 4) | x. */
	final char[] blocks = new char[16 * 256 * 16];
	boolean populated;

	/** Bedrock at y 0, stone up to y 59, dirt up to y 62, grass at y 63. */
	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
		for (int i = 0; i < 64 * 256; i++) {
			int y = i >> 8;
			blocks[i] = (char) ((y == 0 ? Material.BEDROCK : y < 60 ? Material.STONE : y < 63 ? Material.DIRT : Material.GRASS).getId() << 4);
		}
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	/** A block of this chunk, by coordinates 0-15 inside it. */
	public Block getBlock(int bx, int y, int bz) {
		return world.getBlockAt((x << 4) + bx, y, (z << 4) + bz);
	}
}
