// Stand-in for the Bukkit 1.8.8 API: a hopper's state; its inventory is the block's own.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Hopper extends BlockState implements InventoryHolder {

	public Hopper(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return Container.inventory(this, InventoryType.HOPPER);
	}
}
