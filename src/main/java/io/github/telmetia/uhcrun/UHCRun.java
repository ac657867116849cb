/*
 * Plugin entry point: on enable it checks that the version-specific implementation classes for the
 * server's package exist, and disables itself if any is missing. Otherwise it stores the static
 * instance, writes the default config and, one tick later, creates and loads a GameManager.
 */
package io.github.telmetia.uhcrun;

import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.version.VersionFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class UHCRun extends JavaPlugin {

    @SuppressWarnings("unused")
    public Logger logger = getLogger();
    /**
     * This is resolved once when the class loads and becomes a package segment in every
     * implementation class name checked below.
     */
    private static final String NMS = VersionFactory.getNmsPackage();
    private static UHCRun plugin;

    @Override
    public void onEnable() {
        // When the check fails, the plugin is disabled before the static instance is set, so
        // getPlugin keeps returning null.
        if (!isServerCompatible()) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        plugin = this;

        saveDefaultConfig();

        // Game setup is deferred by one scheduler tick, so it runs after onEnable has returned.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            GameManager gameManager = new GameManager();
            gameManager.load();
        }, 1);

    }

    private boolean isServerCompatible() {
        String packageName = "io.github.telmetia.uhcrun.versions." + NMS + ".NMS";

        // All four classes must exist, and && short-circuits, so only the first missing class is
        // logged.
        return classExists(packageName + "Material") && classExists(packageName + "Player")
                && classExists(packageName + "Scoreboard") && classExists(packageName + "Sound");
    }

    private boolean classExists(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException ex) {
            getLogger().log(Level.SEVERE, "UHCRun is not compatible with your server.");
            getLogger().log(Level.SEVERE, "IMPLEMENTATION NOT FOUND: ");
            getLogger().log(Level.SEVERE, className);
            return false;
        }
        return true;
    }

    public static UHCRun getPlugin() {
        return plugin;
    }

    @Override
    public void onDisable() {

    }
}
