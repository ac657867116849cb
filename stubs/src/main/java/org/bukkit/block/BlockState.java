// Stand-in for the Bukkit 1.8.8 API: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class BlockState {

	private final Block block;
	private final int typeId;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		this.typeId = block.getTypeId();
		this.data = block.getData();
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}

	/** Writes the snapshot back; nothing is written once the block has become another type. */
	public boolean update() {
		if (block.getTypeId() != typeId) {
			return false;
		}
		block.setTypeIdAndData(typeId, data, true);
		writeTile();
		return true;
	}

	/** Writes a block entity's own data; kinds with such data override it. */
	protected void writeTile() {
	}
}
