// Stand-in for the Bukkit 1.8.8 API: a brewing stand's state; its inventory is the block's own.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.InventoryHolder;

public class BrewingStand extends BlockState implements InventoryHolder {

	public BrewingStand(Block block) {
		super(block);
	}

	@Override
	public BrewerInventory getInventory() {
		return (BrewerInventory) Container.inventory(this, InventoryType.BREWING);
	}
}
