// Stand-in helper (not Bukkit API): the inventory a container block keeps while it stays that block.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

final class Container {

	private Container() {
	}

	static Inventory inventory(BlockState state, InventoryType type) {
		Object tile = state.getWorld().getTile(state.getX(), state.getY(), state.getZ());
		if (!(tile instanceof Inventory)) {
			InventoryHolder holder = (InventoryHolder) state;
			tile = type == InventoryType.BREWING ? new BrewerInventory(holder)
					: new Inventory(holder, type.getDefaultSize(), type.getDefaultTitle(), type);
			state.getWorld().setTile(state.getX(), state.getY(), state.getZ(), tile);
		}
		return (Inventory) tile;
	}
}
