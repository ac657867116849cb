/*
 * Reads the plugin's settings from a Bukkit FileConfiguration into fields that the rest of the
 * plugin reads through getters. Until load has run, every field holds its Java default, such as
 * null names and zero counts. While loading, it clamps the team count and the preparation time and
 * scales the golden apple heal. When the economy option is on, it checks for the Vault plugin and
 * then asks VaultManager to find an economy provider, which reads the result of that check back
 * through the game manager's config.
 */
package io.github.telmetia.uhcrun.config;

import io.github.telmetia.uhcrun.game.GameManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * UHCRun configuration values
 */
public class Config {

    private boolean checkForUpdates;

    private String worldName;

	private String spawnWorldName;

	private double spawnXCoord;
	private double spawnYCoord;
	private double spawnZCoord;

    private boolean useSeeds;
    private List<Long> seeds;

    private boolean solo;
    private int maxPlayers;
    private int teams;
    private int teamSize;
    private boolean randomTeams;
    private int playersToCountdown;
    private int countdownTime;
    private boolean cancelCountdown;
    private boolean bungeeCordSupport;
    private String bungeeCordMainHub;
    private Material teamSelectorMaterial;
    private String teamSelectorName;

    private boolean vaultSupport;
    private boolean vaultLoaded;
    private double econOnKill;
    private double econOnWin;

    private int loadingTimer;
    private int prepPhaseTime;
    private int goldenAppleHeal;
    private int killHeal;

    private boolean motdUpdates;

	/**
	 * Assigns every field from the given configuration, so calling it again reloads all settings.
	 * Teams.Enabled is inverted into solo, so true in the file makes solo false. The golden apple
	 * value is multiplied by 50, so a configured 2 becomes 100, while the kill heal is stored as
	 * read.
	 */
	public void load(FileConfiguration config) {
		this.checkForUpdates = config.getBoolean("CheckForUpdates");

        this.worldName = config.getString("WorldName");

		this.spawnWorldName = config.getString("SpawnWorld.Name");
		this.spawnXCoord = config.getDouble("SpawnWorld.XCoord");
		this.spawnYCoord = config.getDouble("SpawnWorld.YCoord");
		this.spawnZCoord = config.getDouble("SpawnWorld.ZCoord");

        this.useSeeds = config.getBoolean("Seeds.UseSeed");
        List<Long> configSeedList = config.getLongList("Seeds.SeedList");
        // A null list is replaced by an empty one, so after load getSeeds does not return null;
        // otherwise the list read from the configuration is stored as is, and getSeeds returns
        // that same object.
        if (configSeedList == null) {
            seeds = new ArrayList<>();
        } else {
            seeds = configSeedList;
        }

        // Teams
        this.solo = !config.getBoolean("Teams.Enabled");
        this.maxPlayers = config.getInt("Game.MaxPlayers");
        this.teams = config.getInt("Teams.Number");
        this.teamSize = config.getInt("Teams.PlayersPerTeam");

        this.randomTeams = config.getBoolean("Teams.Random");
        // Keeps the team count between 2 and 12: a configured 15 becomes 12 and 0 becomes 2.
        if (teams > 12) {
            teams = 12;
        }
        if (teams < 2) {
            teams = 2;
        }

        this.playersToCountdown = config.getInt("Countdown.PlayersRequired");
        this.countdownTime = config.getInt("Countdown.Time");
        this.cancelCountdown = config.getBoolean("Countdown.Cancel");

        // BungeeCord
        this.bungeeCordSupport = config.getBoolean("BungeeCord.Support");
        this.bungeeCordMainHub = config.getString("BungeeCord.MainHub");

	    // Material.getMaterial returns null when the name matches no material, so the selector
	    // material can be null.
	    this.teamSelectorMaterial = Material.getMaterial(config.getString("Teams.SelectorMaterial"));
        this.teamSelectorName = config.getString("Teams.SelectorName");

        // Econ
        this.vaultSupport = config.getBoolean("Econ.Enabled");
        this.econOnKill = config.getDouble("Econ.OnKill");
        this.econOnWin = config.getDouble("Econ.OnWin");
        // Reset before the check so that a reload with the economy turned off leaves vaultLoaded
        // false instead of keeping an earlier result.
        this.vaultLoaded = false;
        if (vaultSupport) {
            // Must run before setupEconomy, which only looks up an economy provider when
            // getVaultLoaded reports true.
            loadVault();
            VaultManager.setupEconomy();
        }

        loadingTimer = config.getInt("Game.LoadingTimer");
        prepPhaseTime = config.getInt("Game.PrepPhaseTime");
        // The preparation phase is at least 10: a configured 5, or a missing key read as 0, both
        // become 10.
        if (prepPhaseTime < 10) {
            prepPhaseTime = 10;
        }
        // Actual health is goldenApple * 50
        goldenAppleHeal = config.getInt("Game.Heal.GoldenApple") * 50;
        killHeal = config.getInt("Game.Heal.Kill");

        this.motdUpdates = config.getBoolean("Game.MOTDUpdates");
	}

    /**
     * Only records whether a plugin named Vault is registered with the server's plugin manager and
     * logs the outcome; it does not hook the economy itself.
     */
    private void loadVault() {

        Plugin vault = Bukkit.getPluginManager().getPlugin("Vault");

        if (vault == null) {
            GameManager.getGameManager().getLogger().log(Level.WARNING, "Vault not found!");
            vaultLoaded = false;
        } else {
            GameManager.getGameManager().getLogger().log(Level.WARNING, "Vault has been hooked!");
            vaultLoaded = true;
        }
    }

    public Boolean getCheckForUpdates() {
        return checkForUpdates;
    }

    public String getWorldName() {
        return worldName;
    }

    public String getSpawnWorldName() {
        return spawnWorldName;
    }

    public double getSpawnXCoord() {
        return spawnXCoord;
    }

    public double getSpawnYCoord() {
        return spawnYCoord;
    }

    public double getSpawnZCoord() {
        return spawnZCoord;
    }

    public boolean getUseSeeds() {
        return useSeeds;
    }

    public List<Long> getSeeds() {
        return seeds;
    }

    public boolean getSolo() {
        return solo;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getTeams() {
        return teams;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public boolean getRandomTeams() {
        return randomTeams;
    }

    public int getPlayersToCountdown() {
        return playersToCountdown;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public boolean getCancelCountdown() {
        return cancelCountdown;
    }

    public boolean getBungeeCordSupport() {
        return bungeeCordSupport;
    }

    public String getBungeeCordMainHub() {
        return bungeeCordMainHub;
    }

    public Material getTeamSelectorMaterial() {
        return teamSelectorMaterial;
    }

    public String getTeamSelectorName() {
        return teamSelectorName;
    }

    public double getEconOnKill() {
        return econOnKill;
    }

    public double getEconOnWin() {
        return econOnWin;
    }

    public boolean getVaultLoaded() {
        return vaultLoaded;
    }

    public int getLoadingTimer() {
        return loadingTimer;
    }

    public int getPrepPhaseTime() {
        return prepPhaseTime;
    }

    public int getGoldenAppleHeal() {
        return goldenAppleHeal;
    }

    public int getKillHeal() {
        return killHeal;
    }

    public boolean getMOTDUpdates() {
        return motdUpdates;
    }

}
