// Stand-in for the Bukkit 1.8.8 API: the four slots of a brewing stand, slot 3 the ingredient.
package org.bukkit.inventory;

import org.bukkit.block.BrewingStand;
import org.bukkit.event.inventory.InventoryType;

public class BrewerInventory extends Inventory {

	public BrewerInventory(InventoryHolder holder) {
		super(holder, 4, InventoryType.BREWING.getDefaultTitle(), InventoryType.BREWING);
	}

	public ItemStack getIngredient() {
		return getItem(3);
	}

	public void setIngredient(ItemStack ingredient) {
		setItem(3, ingredient);
	}

	@Override
	public BrewingStand getHolder() {
		return (BrewingStand) super.getHolder();
	}
}
