// Stand-in for the Spigot 1.8.8 server: an item lying in a world.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {

	private final ItemStack stack;

	public CraftItem(Location location, ItemStack stack) {
		super(location, UUID.randomUUID());
		this.stack = stack;
	}

	@Override
	public ItemStack getItemStack() {
		return stack;
	}
}
