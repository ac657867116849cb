// Stand-in for the Bukkit 1.8.8 API: taking the result (slot 0) out of a crafting table.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class CraftItemEvent extends InventoryClickEvent {

	public CraftItemEvent(InventoryView view) {
		super(view, 0, ClickType.LEFT);
	}
}
