// Stand-in for the Bukkit 1.8.8 API: a position in a world; reads and writes go to the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		Material m = Material.getMaterial(getTypeId());
		return m == null ? Material.AIR : m;
	}

	public int getTypeId() {
		return world.getTypeId(x, y, z);
	}

	public byte getData() {
		return world.getData(x, y, z);
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	public void setType(Material type, boolean applyPhysics) {
		setTypeIdAndData(type.getId(), (byte) 0, applyPhysics);
	}

	/** There are no physics here: applyPhysics changes nothing. */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		world.setTypeIdAndData(x, y, z, type, data);
		return true;
	}

	public void setData(byte data, boolean applyPhysics) {
		setTypeIdAndData(getTypeId(), data, applyPhysics);
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	/** A snapshot of the block, of the BlockState kind its type has. */
	public BlockState getState() {
		switch (getType()) {
		case SIGN_POST:
		case WALL_SIGN:
			return new Sign(this);
		case CHEST:
			return new Chest(this);
		case BREWING_STAND:
			return new BrewingStand(this);
		case HOPPER:
			return new Hopper(this);
		case MOB_SPAWNER:
			return new CreatureSpawner(this);
		default:
			return new BlockState(this);
		}
	}

	/** Drops the block's item into the world (none for air, liquids, leaves, glass...) and turns it into air. */
	public boolean breakNaturally() {
		Material type = getType();
		byte data = getData();
		switch (type) {
		case AIR:
			return false;
		case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case LEAVES: case LEAVES_2: case GLASS:
		case LONG_GRASS: case BEDROCK: case BARRIER:
			type = null;
			break;
		case STONE:
			type = Material.COBBLESTONE;
			break;
		case GRASS:
			type = Material.DIRT;
			break;
		case COAL_ORE:
			type = Material.COAL;
			break;
		case DIAMOND_ORE:
			type = Material.DIAMOND;
			break;
		case SIGN_POST: case WALL_SIGN:
			type = Material.SIGN;
			break;
		case LOG: case LOG_2:
			data &= 3;
			break;
		default:
			break;
		}
		if (type != null) {
			world.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), new ItemStack(type, 1, data));
		}
		setType(Material.AIR);
		return true;
	}
}
