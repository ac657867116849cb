/*
 * Player operations that vary by server version: reading the item held in the main hand, and
 * showing or clearing a title and subtitle, optionally with fade and display timings.
 */
package io.github.telmetia.uhcrun.versions.interfaces;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface INMSPlayer {

	public ItemStack getItemInMainHand(Player player);
	
	public void sendTitle(Player player, String title, String subtitle);
	
	public void sendTitle(Player player, String title, String subtitle, int fadeIn, int duration, int fadeOut);
	
	public void resetTitle(Player player);
	
}
