// Stand-in for the Bukkit 1.8.8 API: runs once on each new chunk of the world it is added to.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;

public abstract class BlockPopulator {

	public abstract void populate(World world, Random random, Chunk source);
}
