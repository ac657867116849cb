// Stand-in for the Bukkit 1.8.8 API (with Spigot's titles and respawn).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

	String getDisplayName();

	boolean performCommand(String command);

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	ItemStack getItemInHand();

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	void setFoodLevel(int value);

	void setExp(float exp);

	void setLevel(int level);

	void setScoreboard(Scoreboard scoreboard);

	void sendTitle(String title, String subtitle);

	void resetTitle();

	void playSound(Location location, Sound sound, float volume, float pitch);

	/** Throws IllegalArgumentException unless the plug-in registered the outgoing channel. */
	void sendPluginMessage(Plugin source, String channel, byte[] message);

	Spigot spigot();

	class Spigot {

		/** Respawns a dead player at once. */
		public void respawn() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
