// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {

	@Override
	PlayerInventory getInventory();
}
