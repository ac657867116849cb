// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, NUMBER_KEY;

	public boolean isKeyboardClick() {
		return this == NUMBER_KEY;
	}
}
