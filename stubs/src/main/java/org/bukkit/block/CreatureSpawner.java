// Stand-in for the Bukkit 1.8.8 API: a mob spawner's state.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {

	private EntityType spawnedType = EntityType.PIG;

	public CreatureSpawner(Block block) {
		super(block);
		Object tile = block.getWorld().getTile(block.getX(), block.getY(), block.getZ());
		if (tile instanceof EntityType) {
			spawnedType = (EntityType) tile;
		}
	}

	public EntityType getSpawnedType() {
		return spawnedType;
	}

	/**
	 * Unlike Bukkit, no check rejects null or unspawnable types here.
	 */
	public void setSpawnedType(EntityType type) {
		spawnedType = type;
	}

	@Override
	protected void writeTile() {
		getWorld().setTile(getX(), getY(), getZ(), spawnedType);
	}
}
