package io.github.telmetia.uhcrun.config;

import io.github.telmetia.uhcrun.game.GameManager;

import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Static holder for the Vault economy. economy stays null until setupEconomy finds a registered
 * provider.
 */
public class VaultManager {

    private static Economy economy = null;

    /**
     * Sets up economy reference to enable
     * use with Vault
     */
    public static void setupEconomy() {
        // Does nothing unless Vault was found. A missing provider is only logged, and economy is
        // left unchanged.
        if(GameManager.getGameManager().getConfig().getVaultLoaded()) {
            RegisteredServiceProvider<Economy> registeredServiceProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
            if (registeredServiceProvider != null) {
                economy = registeredServiceProvider.getProvider();
            } else {
                GameManager.getGameManager().getLogger().log(Level.SEVERE, "Error trying to load economy provider. Make sure an economy plugin is installed!");
            }
        }
    }

    /**
     * Adds the specified amount of money to the player's Vault account
     * @param player target player
     * @param amount target amount of money
     * @return response from Vault about the transaction
     */
    public static EconomyResponse addMoney(Player player, double amount) {
        // Returns null when Vault is not loaded, no provider was set up or no offline player is
        // found, so callers must check for null.
        if(GameManager.getGameManager().getConfig().getVaultLoaded()) {
            if (economy == null) {
                GameManager.getGameManager().getLogger().log(Level.SEVERE, "Error, Vault is not loaded!");
            } else {
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player.getUniqueId());
                if (offlinePlayer != null) {
                    return economy.depositPlayer(offlinePlayer, amount);
                }
            }
        }
        // Failed to make a response, null is returned.
        return null;
    }

    /**
     * Gets the Vault economy
     * @return Economy object
     */
    public static Economy getEconomy() {
        // Null when setupEconomy never found a provider.
        return economy;
    }

}
