// Stand-in for Vault's economy API: only the members this project calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	String format(double amount);
}
