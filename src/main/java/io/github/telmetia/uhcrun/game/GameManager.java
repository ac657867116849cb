/*
 * Runs one UHC Run match at a time as a singleton reached through getGameManager. load sets up the
 * version helpers, config, listeners, commands, scoreboard, signs and the first world. After that
 * the game moves through chained scheduler tasks: runCountdown's minute messages, init's
 * ten-second titles and first teleport onto glass platforms, doLoading's countdown that opens the
 * platforms, and start's per-second task that runs the preparation clock, the win checks and the
 * PvP phase with a shrinking border. finishedGame resets the shared flags and counters and
 * schedules a new world. The flags, counts and lists these tasks share are exposed through getters
 * and setters.
 */
package io.github.telmetia.uhcrun.game;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.commands.CommandManager;
import io.github.telmetia.uhcrun.commands.CreateWorldSubCommand;
import io.github.telmetia.uhcrun.commands.DebugSubCommand;
import io.github.telmetia.uhcrun.commands.JoinSubCommand;
import io.github.telmetia.uhcrun.commands.LeaveSubCommand;
import io.github.telmetia.uhcrun.commands.StartSubCommand;
import io.github.telmetia.uhcrun.config.BungeeCordManager;
import io.github.telmetia.uhcrun.config.Config;
import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.config.VaultManager;
import io.github.telmetia.uhcrun.listeners.BlockListener;
import io.github.telmetia.uhcrun.listeners.ChatListener;
import io.github.telmetia.uhcrun.listeners.MobListener;
import io.github.telmetia.uhcrun.listeners.PlayerListener;
import io.github.telmetia.uhcrun.listeners.ServerListPingListener;
import io.github.telmetia.uhcrun.listeners.SignListener;
import io.github.telmetia.uhcrun.listeners.WorldListener;
import io.github.telmetia.uhcrun.update.UpdateChecker;
import io.github.telmetia.uhcrun.utils.WorldManager;
import io.github.telmetia.uhcrun.version.VersionFactory;
import io.github.telmetia.uhcrun.versions.interfaces.INMSMaterial;
import io.github.telmetia.uhcrun.versions.interfaces.INMSPlayer;
import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;
import io.github.telmetia.uhcrun.versions.interfaces.INMSSound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Team;

/**
 * This class manages everything in the plugin's process. It registers the commands, listeners,
 * loading classes from different versions, and many of the values are based around constants from
 * the config.yml file.
 */
public class GameManager{
	
	// Current version of NMS classes
	private static final String NMS = VersionFactory.getNmsPackage();
	
	// Enumerated attribute 
	private GameState gameState;
	
	// Public classes
	private BungeeCordManager bungee;
	private Config config;
	private Lang lang;
	/**
	 * Set by the constructor, so getGameManager returns the most recently constructed instance, or
	 * null before one exists.
	 */
	private static GameManager gameManager;
	
	// Commands
	private CommandManager commandManager;
	
    private ScoreboardManager scoreboardManager;
    private SignManager signManager;
    
    // Booleans
    private boolean debug = false;
    private boolean setup = false;
    /**
     * True from the start of doLoading until its countdown reaches zero and the platforms are
     * cleared.
     */
    private boolean loading = false;
    /**
     * Set when init's title countdown reaches zero and cleared by finishedGame; runCountdown does
     * nothing while it is true.
     */
    private boolean started = false;
    /**
     * Set once the preparation clock reaches 00:00; from then on the main task no longer updates
     * the clock.
     */
    private boolean timeUp = false;
    /**
     * Both are cleared when the match starts. damage turns on one minute into the preparation
     * phase and off again for the second teleport, and damageTimer then turns both on for the PvP
     * phase.
     */
    private boolean pvp = false;
    private boolean damage = false;
    /**
     * Set at the end of the preparation phase, when the quitters listed in quit are counted out;
     * exposed through getQuitKick.
     */
    private boolean quitKick = false;
    
	/**
	 * UUIDs of the online survival players in the game world when init's countdown hit zero; the
	 * solo win check only accepts a winner from this list.
	 */
	private final ArrayList<UUID> players = new ArrayList<>(); // Player - list
	/**
	 * Every glass and barrier block of the loading platforms, turned to air when the loading
	 * countdown reaches zero.
	 */
	private final ArrayList<Block> blocksToDestroy = new ArrayList<>(); // Block - list
	/**
	 * Static map from UUID to the name of each player recorded as having quit. Each entry is
	 * counted out and announced when the preparation clock reaches zero, and a non-empty map plays
	 * the wither sound.
	 */
	private static HashMap<UUID, String> quit = new HashMap<>();  // Quit - list

	/**
	 * Space-separated names collected by init, always starting with a space; doTeleport splits it
	 * back into names for the solo spread.
	 */
	private String spreadPlayers = "";
    /**
     * Last solo winner found by the main task; null until one is found, and finishedGame does not
     * clear it.
     */
    private Player winner;
	// Tasks
	private BukkitTask startupTask;
	/**
	 * Each task lambda cancels its own task when its countdown or the game ends, so the references
	 * are kept where the running lambda can reach them.
	 */
	private BukkitTask countdownTask;
	private BukkitTask initTask;
	private BukkitTask loadingTask;
	private BukkitTask mainTask; 
	
	// Countdown attributes
	private boolean countdownStarted;
	/**
	 * Shared per-second counter. init's title countdown starts it at 11 so the first title shows
	 * 10, and doLoading reuses it for the loading countdown.
	 */
	private int countdown = 11;
	/**
	 * Minutes left in the pre-game countdown, loaded from config and restored after each game.
	 */
	private int countdownTime;
	
	// Time
	private int seconds = 1;
	/**
	 * Preparation clock. minutes starts at the configured preparation time and seconds at 1, so
	 * the first main-task run shows minutes:00. oldMinutes and oldSeconds hold the value shown
	 * before, so its scoreboard line can be removed.
	 */
	private int minutes;
	private int oldSeconds = 1;
	private int oldMinutes;
	
	/**
	 * Players and teams still counted in the game; the main task ends the match when either count
	 * reaches zero or one.
	 */
	private int playersInt = 0;
	private int teamsInt = 0;
	private int worldBorderSize;
	
	/**
	 * Names of the teams that had members at the start; when one team is counted, the main task
	 * names teamsLeft.get(0) as the winner.
	 */
	private final ArrayList<String> teamsLeft = new ArrayList<>();
	
	// Game world
	private World world;
	
	/**
	 * Cleared by init at the start of each match and exposed through getEventFired.
	 */
	private final ArrayList<UUID> eventFired = new ArrayList<>();

	/**
	 * Version-specific helpers, filled by loadNMSClasses before anything else in load.
	 */
	INMSMaterial nmsMaterial;
	INMSPlayer nmsPlayer;
	INMSScoreboard nmsScoreboard;
	INMSSound nmsSound;

	/**
	 * Registers this instance as the one getGameManager returns.
	 */
	public GameManager() {
		gameManager = this;
	}

	/**
	 * @return The loaded plugin configuration.
	 */
	public Config getConfig() {
		return config;
	}

	/**
	 * @return The language settings.
	 */
	public Lang getLang() {
		return lang;
	}

	/**
	 * @return The current instance of the GameManager class.
	 */
	public static GameManager getGameManager() {
		return gameManager;
	}

	/**
	 * @return The current GameState.
	 */
	public synchronized GameState getGameState() {
		return gameState;
	}

	/**
	 * Sets the GameState.
	 */
	public void setGameState(GameState gameState) {
		this.gameState = gameState;
		// Sign displays are refreshed on every state change, so signManager must already exist;
		// load creates it.
		this.signManager.update();
	}

	/**
	 * @return The current BungeeCordManager class.
	 */
	public BungeeCordManager getBungee() {
		return bungee;
	}

	/**
	 * @return The logger for the current plugin instance.
	 */
	public Logger getLogger(){
		return UHCRun.getPlugin().getLogger();
	}
	
	/**
	 * Creates all of the initial files and objects that the plugin needs for the game.
	 */
	public void load() {

		// Nothing else can run without the version helpers, so a failure here disables the plugin
		// and skips the rest of load.
		try {
			loadNMSClasses();
		} catch (Exception e) {
			getLogger().log(Level.SEVERE, "An error occured during the load of compatability classes");
			getLogger().log(Level.SEVERE, "Stacktrace:");
			e.printStackTrace();
			getLogger().log(Level.SEVERE, "The plugin will now be disabled to avoid further errors");
			Bukkit.getPluginManager().disablePlugin(UHCRun.getPlugin());
			// Returning here leaves config, listeners and commands unloaded. Further down, the
			// config has to be loaded before registerListeners and registerCommands, which read
			// its settings.
			return;
		}

		// Load the config.
		loadConfig();
		
		// Check for updates.
		checkForNewVersion();

		// Initialize and register the listeners
		registerListeners();
		
		// Register the commands
		registerCommands();

		// Create a new instance of the ScoreboardManager
		scoreboardManager = new ScoreboardManager(nmsScoreboard);

		// Create a new instance of the SignManager, which loads the saved signs
		signManager = new SignManager(this);

		// Create a new game world
		WorldManager.createNewWorld (null, true);
		
		// Create a new instance of the BungeeCordManager.
		bungee = new BungeeCordManager();
		
	}

	/**
	 * Each class is looked up as io.github.telmetia.uhcrun.versions.<NMS>.<name> and must have a
	 * public no-argument constructor.
	 */
	private void loadNMSClasses() throws Exception {

		// Load the NMSMaterial class
		Class<?> clazz = loadNMSClass("NMSMaterial");
		// Each helper is built with its public no-argument constructor and cast to its interface.
		// A missing class or one that does not implement the interface throws, and load turns that
		// into disabling the plugin.
		nmsMaterial = (INMSMaterial) clazz.getConstructor().newInstance();

		// Load the NMSPlayer class
		clazz = loadNMSClass("NMSPlayer");
		nmsPlayer = (INMSPlayer) clazz.getConstructor().newInstance();

		// Load the NMSScoreboard class
		clazz = loadNMSClass("NMSScoreboard");
		nmsScoreboard = (INMSScoreboard) clazz.getConstructor().newInstance();

		// Load the NMSSound class
		clazz = loadNMSClass("NMSSound");
		nmsSound = (INMSSound) clazz.getConstructor().newInstance();
	}

	private Class<?> loadNMSClass(String className) throws Exception {
		return Class.forName("io.github.telmetia.uhcrun.versions."+NMS+"."+className);
	}
	
	private void checkForNewVersion() {
		// Runs only when enabled in config. The checker reports through a callback whose boolean
		// says whether a newer version exists, and the result is only logged.
		if (config.getCheckForUpdates()) {
            new UpdateChecker(UHCRun.getPlugin(), 91896).getVersion(newVersion -> {
            	if(newVersion) {
                    getLogger().log(Level.INFO, "A new version is available!");
            	} else {
            		getLogger().log(Level.INFO, "No updates found.");
            	}
            });
		}
	}

	/**
	 * Loads the config file.
	 */
	private void loadConfig() {
		
		lang = new Lang();
		
		FileConfiguration cfg = UHCRun.getPlugin().getConfig();

		config = new Config();
		config.load(cfg);
		
		// Seeds the preparation clock and the pre-game countdown; finishedGame restores the same
		// values after every game.
		minutes = oldMinutes = config.getPrepPhaseTime();
		countdownTime = config.getCountdownTime();
		
	}
	
	/**
	 * Registers the listeners for the game.
	 */
	private void registerListeners() {
		
		// Create a new list of event listeners
        List<Listener> listeners = new ArrayList<>();

        // Register event listeners
        listeners.add(new BlockListener());
        listeners.add(new ChatListener());
        listeners.add(new MobListener());
        listeners.add(new PlayerListener());

		// Register the ServerListPingListener if permitted
        if (config.getMOTDUpdates())
            listeners.add(new ServerListPingListener());

        listeners.add(new WorldListener());
        listeners.add(new SignListener());

        // Register each listener with the server plugin manager
        for (Listener listener : listeners)
            Bukkit.getPluginManager().registerEvents(listener, UHCRun.getPlugin());
        
    }

	/**
	 * Registers the commands for the plugin, including TabCompletion.
	 */
	private void registerCommands() {
		
		// Create a new instance of the CommandManager.
		commandManager = new CommandManager();
		
		// Register the JoinSubCommand if permitted.
		if (!config.getBungeeCordSupport()) {
			// join is left out when BungeeCord support is on, so players can't then join through
			// this command.
			commandManager.registerSubCommand(Arrays.asList("join"), new JoinSubCommand());
		}

		// Register the LeaveSubCommand, regardless of BungeeCord settings.
		commandManager.registerSubCommand(Arrays.asList("leave"), new LeaveSubCommand());

		// Register the StartSubCommand.
		commandManager.registerSubCommand(Arrays.asList("start"), new StartSubCommand());

		// Register the CreateWorldSubCommand.
		commandManager.registerSubCommand(Arrays.asList("createworld"), new CreateWorldSubCommand());

		// Register the DebugSubCommand.
		commandManager.registerSubCommand(Arrays.asList("debug"), new DebugSubCommand());
		
		// Register a command executor and tab completer for the plugin.
		UHCRun.getPlugin().getCommand("uhcrun").setExecutor(commandManager);
		// One CommandManager both executes and tab-completes every sub-command of uhcrun.
		UHCRun.getPlugin().getCommand("uhcrun").setTabCompleter(commandManager);
	}

	/**
	 * Runs the countdown before the loading task and start begin.
	 */
	private void runCountdown() {
		// Runs at most once per game. started blocks it while a match is on, and countdownStarted
		// blocks repeated calls; init also sets countdownStarted and finishedGame clears it.
		if (!this.started) {
			if (!this.countdownStarted) {
				this.countdownStarted = true;
				setGameState(GameState.STARTING);
				// Fires at once and then every 1200 ticks (one minute) to message the minutes
				// left. With countdownTime 3, players see 3, then 2, then the one-minute message,
				// and the task cancels itself after that third run.
				this.countdownTask = Bukkit.getScheduler().runTaskTimer(UHCRun.getPlugin(), () -> {
					for (Player player : this.world.getPlayers()) {
						if (this.countdownTime > 1) {
							player.sendMessage(Lang.GAME_COUNTDOWN.replace("%minute%", Integer.toString(this.countdownTime)));
						} else {
							player.sendMessage(Lang.GAME_COUNTDOWN1MIN);
						}
					}
					this.countdownTime--;
					if (this.countdownTime == 0) {
						if (this.countdownTask != null) this.countdownTask.cancel();
					}
				}, 0L, 20*60L);
				// Starts init 200 ticks (ten seconds) before the last minute ends, which is the
				// length of init's 10-to-1 titles; a 5-minute countdown gives 6000 - 200 = 5800
				// ticks. The delay uses the configured value, not countdownTime, so
				// setCountdownTime changes only the messages.
				this.startupTask = Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), () -> {
						init();
					}, 20*60*config.getCountdownTime()-200);
			}
		}
	}
	
	/**
	 * Initialization stage of the UHC start.
	 */
	private void init() {
		// Set here as well because init can be entered through runInit without runCountdown.
		this.countdownStarted = true;
		this.eventFired.clear();
		for (Player player : this.world.getPlayers()) {
			player.setScoreboard(this.scoreboardManager.getScoreboardByUUID(player.getUniqueId()));
			// Only living survival players are prepared: health drops by 0.0001, and potion
			// effects, experience and level are cleared.
			if (player.getHealth() > 0 && player.getGameMode() == GameMode.SURVIVAL) {
				player.setHealth(player.getHealth() - 0.0001);
				for (PotionEffect effect : player.getActivePotionEffects()) {
					player.removePotionEffect(effect.getType());
				}
				player.setExp(0f);
				player.setLevel(0);
			}
		}
		// Runs every second. countdown starts at 11, so runs one to ten show titles 10 down to 1
		// with a click, and the eleventh run starts the match.
		this.initTask = Bukkit.getScheduler().runTaskTimer(UHCRun.getPlugin(), () -> {
			this.countdown--;
			if (this.countdown == 0) {
				this.started = true;
				this.pvp = false;
				this.damage = false;
				// Only online survival players in the game world enter the players list, the
				// player count and the spread name list.
				for (Player player : this.world.getPlayers()) {
					if (player.isOnline() && (player.getGameMode() == GameMode.SURVIVAL)) {
						this.playersInt++;
						this.players.add(player.getUniqueId());
						this.spreadPlayers += " "+player.getName();
					}
				}
				// Score values order the sidebar lines from top to bottom: the clock added later
				// at 5, a blank line, kills, a second blank made of a space so it is a separate
				// entry, players left at 1 and teams left at 0.
				this.scoreboardManager.addScore("", 4);
				this.scoreboardManager.addScore(Lang.SCOREBOARD_KILLS + "0", 3);
				this.scoreboardManager.addScore(" ", 2);
				this.scoreboardManager.addScore(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(this.playersInt), 1);
				if (!config.getSolo()) {
					for (Player player : this.world.getPlayers()) {
						if (player.getGameMode() == GameMode.SURVIVAL) {
							// Players not yet on a team are placed on a random team before the
							// teams are counted, so their teams are included in teamsInt.
							if (getEntryTeam(player.getName()) == null) {
								TeamInventory.setPlayerRandomTeam(player);
							}
						}
					}
					// Only teams with at least one entry count as in the game.
					for (Team team : this.scoreboardManager.getMainBoard().getTeams()) {
						if (team.getSize() > 0) {
							this.teamsInt++;
							this.teamsLeft.add(team.getName());
						}
					}
					this.scoreboardManager.addScore(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(this.teamsInt), 0);
				}
				for (Player player : this.world.getPlayers()) {
					player.getInventory().clear();
					for (PotionEffect effect : player.getActivePotionEffects()) {
						player.removePotionEffect(effect.getType());
					}
				}
				// The loading countdown is scheduled before the teleport, so its first run comes
				// on a later tick, after the platforms are built. init's task must cancel itself
				// in this same run, because doLoading has just reset the shared countdown field.
				doLoading(false);
				doTeleport(-1000, 1000);
				WorldManager.deleteLobby(this.world);
				if (this.initTask != null) this.initTask.cancel();
			} else {
				for (Player player : this.world.getPlayers()) {
					this.nmsPlayer.sendTitle(player, ChatColor.DARK_GREEN + "" +  this.countdown, "");
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			}
		}, 0L, 20L);
	}

	/**
	 * Solo games are spread by the vanilla spreadplayers command. In team games each team gets one
	 * random point in [minBound, maxBound) on both axes. The team at position n in this order is
	 * placed when the configured team count is at least n, so Red and Light blue always go and
	 * Yellow needs 12.
	 */
	private void doTeleport(int minBound, int maxBound) {
		if (config.getSolo()) {
			// Vanilla spreadplayers arguments: centre 0 0, minimum spacing three tenths of the
			// range (300 for the first spread, 120 for the second, so as many players fit in
			// both), maximum range maxBound, teams not respected, then the collected names of
			// those still in the game world: one who has left is not moved wherever they are now.
			// Each player is then lifted to y 140 onto a platform at their truncated x and z.
			List<String> collected = Arrays.asList(this.spreadPlayers.split(" "));
			// The leading space of spreadPlayers gives an empty first element, which matches no
			// player name.
			String names = "";
			for (Player player : this.world.getPlayers()) {
				if (collected.contains(player.getName())) names += " " + player.getName();
			}
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spreadplayers 0 0 " + (maxBound * 3 / 10) + " " + maxBound  + " false" + names);
			for (Player player : this.world.getPlayers()) {
				Location location = new Location(this.world, (int) player.getLocation().getX(), 140.0D, (int) player.getLocation().getZ());
				createLoadingPlatform(location);
				player.teleport(location);
				if (player.getGameMode() == GameMode.SPECTATOR) player.teleport(new Location(this.world, 28.5D, 141.0D, 26.5D));
			}
		} else {
			teleportTeamRandomly ("Red", minBound, maxBound);
			teleportTeamRandomly ("Light blue", minBound, maxBound);
			if (config.getTeams() > 2) {
				teleportTeamRandomly ("Black", minBound, maxBound);
			}
			if (config.getTeams() > 3) {
				teleportTeamRandomly ("White", minBound, maxBound);
			}
			if (config.getTeams() > 4) {
				teleportTeamRandomly ("Blue", minBound, maxBound);
			}
			if (config.getTeams() > 5) {
				teleportTeamRandomly ("Cyan", minBound, maxBound);
			}
			if (config.getTeams() > 6) {
				teleportTeamRandomly ("Purple", minBound, maxBound);
			}
			if (config.getTeams() > 7) {
				teleportTeamRandomly ("Pink", minBound, maxBound);
			}
			if (config.getTeams() > 8) {
				teleportTeamRandomly ("Gray", minBound, maxBound);
			}
			if (config.getTeams() > 9) {
				teleportTeamRandomly ("Green", minBound, maxBound);
			}
			if (config.getTeams() > 10) {
				teleportTeamRandomly ("Orange", minBound, maxBound);
			}
			if (config.getTeams() > 11) {
				teleportTeamRandomly ("Yellow", minBound, maxBound);
			}
		}
	}

	/**
	 * x and z are drawn once, so every member of the team lands on the same point at y 140. The
	 * platform there is rebuilt for each member found, and its blocks are added to blocksToDestroy
	 * again.
	 */
	private void teleportTeamRandomly (String teamName, int minBound, int maxBound) {
		int x = randomCoords(minBound, maxBound);
		int z = randomCoords(minBound, maxBound);
		Location location = new Location(this.world, x, 140.0D, z);
		Set<String> entries = this.scoreboardManager.getMainBoard().getTeam(teamName).getEntries();
		for (Player player : this.world.getPlayers()) {
			if (entries.contains(player.getName())) {
				createLoadingPlatform(location);
				player.teleport(location);
			}
		}
	}

	/**
	 * Builds a 9 by 9 glass floor one block below the location, with a three-block barrier wall
	 * around its edge, and clears the 7 by 7 inside to air for three blocks. Floor and wall blocks
	 * are recorded for removal, 81 floor and 32 × 3 = 96 barrier blocks per platform; the cleared
	 * air is not recorded.
	 */
	private void createLoadingPlatform(Location location) {
		int x = location.getBlockX();
		int y = location.getBlockY() - 1;
		int z = location.getBlockZ();
		for (int loadingPlatformX = x - 4; loadingPlatformX <= x + 4; loadingPlatformX++) {
			for (int loadingPlatformZ = z - 4; loadingPlatformZ <= z + 4; loadingPlatformZ++) {
				// Passing false skips physics updates, so neighbouring blocks do not react while
				// the platform is placed.
				this.world.getBlockAt(loadingPlatformX, y, loadingPlatformZ).setType(Material.GLASS, false);
				this.blocksToDestroy.add(this.world.getBlockAt(loadingPlatformX, y, loadingPlatformZ));
				// A column is on the edge when either coordinate is four away from the centre.
				if (loadingPlatformX == x - 4 || loadingPlatformX == x + 4 || loadingPlatformZ == z - 4 || loadingPlatformZ == z + 4) {
					this.world.getBlockAt(loadingPlatformX, y + 1, loadingPlatformZ).setType(Material.BARRIER, false);
					this.world.getBlockAt(loadingPlatformX, y + 2, loadingPlatformZ).setType(Material.BARRIER, false);
					this.world.getBlockAt(loadingPlatformX, y + 3, loadingPlatformZ).setType(Material.BARRIER, false);
					this.blocksToDestroy.add(this.world.getBlockAt(loadingPlatformX, y + 1, loadingPlatformZ));
					this.blocksToDestroy.add(this.world.getBlockAt(loadingPlatformX, y + 2, loadingPlatformZ));
					this.blocksToDestroy.add(this.world.getBlockAt(loadingPlatformX, y + 3, loadingPlatformZ));
				} else {
					this.world.getBlockAt(loadingPlatformX, y + 1, loadingPlatformZ).setType(Material.AIR, false);
					this.world.getBlockAt(loadingPlatformX, y + 2, loadingPlatformZ).setType(Material.AIR, false);
					this.world.getBlockAt(loadingPlatformX, y + 3, loadingPlatformZ).setType(Material.AIR, false);
				}
			}
		}
	}

	/**
	 * isPvp is true for the second loading at the end of the preparation phase, when start must
	 * not be called again.
	 */
	private void doLoading(boolean isPvp) {
		this.loading = true;
		// The first run decrements at once, so the titles begin at the configured timer: with a
		// timer of 30 they read 30 down to 1, then Go! 30 seconds after the first run.
		this.countdown = config.getLoadingTimer() + 1;
		this.loadingTask = Bukkit.getScheduler().runTaskTimer(UHCRun.getPlugin(), () -> {
			this.countdown--;
			if (this.countdown == 0) {
				for (Player player : this.world.getPlayers()) {
					this.nmsPlayer.sendTitle(player, ChatColor.DARK_GREEN + "Go!", "");
					playOrbPickupSound(player, 10000.0F, 2.0F);
				}
				// Removing floors and walls together opens every platform at the moment Go! is
				// shown.
				for (Block block : this.blocksToDestroy) {
					block.setType(Material.AIR, false);
				}
				this.blocksToDestroy.clear();
				this.loading = false;
				if (!isPvp) start();
				if (this.loadingTask != null) this.loadingTask.cancel();
			} else {
				for (Player player : this.world.getPlayers()) {
					this.nmsPlayer.sendTitle(player, ChatColor.DARK_GREEN + "" +  this.countdown, "");
					// && binds tighter than ||, so a click plays on multiples of ten and on every
					// second below ten: for 30 that is 30, 20, 10 and 9 down to 1.
					if (this.countdown % 10 == 0 && this.countdown > 0 || this.countdown < 10) playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			}
		}, 0L, 20L);
	}

	/**
	 * Called only from the first loading countdown. The Speed effect lasts the preparation time
	 * plus one second in ticks (20 × 60 × 10 + 20 = 12020 for ten minutes) at amplifier 0, the
	 * first Speed level.
	 */
	private void start() {
		setGameState(GameState.STARTED);
		for (Player player : this.world.getPlayers()) {
			if (player.getGameMode() == GameMode.SURVIVAL) player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20*60*config.getPrepPhaseTime()+20, 0));
		}
		// Runs every second for the rest of the match. Each run advances the clock, checks for the
		// end of the game, then makes at most one announcement through the else-if chain, whose
		// last branch starts the PvP phase.
		this.mainTask = Bukkit.getScheduler().runTaskTimer(UHCRun.getPlugin(), () -> {
			if (!this.timeUp) {
				// Borrows a minute when the seconds run out. From minutes 10 and seconds 1, the
				// first run shows 10:00 and removes 10:01. The second run turns 10:00 into 09:59
				// and, because seconds is then 59, records 10:00 as the old value to remove.
				if (this.seconds == 0 && this.minutes != 0) {
					this.seconds = 60;
					this.minutes -= 1;
				}
				if (this.seconds > 0) {
					this.seconds -= 1;
					if (this.seconds == 59) {
						this.oldSeconds = 0;
						this.oldMinutes = this.minutes + 1;
					} else {
						this.oldSeconds = this.seconds + 1;
						this.oldMinutes = this.minutes;
					}
				}
				// At 00:00 the last shown line is removed and the clock stops; timeUp stays true,
				// so later runs skip this block.
				if (this.seconds == 0 && this.minutes == 0) {
					this.timeUp = true;
					this.scoreboardManager.resetScores(Lang.SCOREBOARD_TIMELEFT + ((this.oldMinutes < 10) ? "0" : "") + Integer.toString(this.oldMinutes) + ":" + ((this.oldSeconds < 10) ? "0" : "") + Integer.toString(this.oldSeconds));
				}
				if (!this.timeUp) {
					this.scoreboardManager.resetScores(Lang.SCOREBOARD_TIMELEFT + ((this.oldMinutes < 10) ? "0" : "") + Integer.toString(this.oldMinutes) + ":" + ((this.oldSeconds < 10) ? "0" : "") + Integer.toString(this.oldSeconds));
					this.scoreboardManager.addScore(Lang.SCOREBOARD_TIMELEFT + ((this.minutes < 10) ? "0" : "") + Integer.toString(this.minutes) + ":" + ((this.seconds < 10) ? "0" : "") + Integer.toString(this.seconds), 5);
				}
			}
			// Cancelling stops later runs only; the rest of this run, including the announcement
			// chain, still executes after finishedGame is called.
			if (this.playersInt == 0 && config.getSolo()) {
				if (this.mainTask != null) this.mainTask.cancel();
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_ALLPLAYERSDEAD);
				}
				finishedGame();
			} else if (this.playersInt == 1 && config.getSolo() && !this.debug) {
				this.winner = null;
				for (Player player : this.world.getPlayers()) {
					GameMode gameMode = player.getGameMode();
					if (gameMode == GameMode.SURVIVAL && players.contains(player.getUniqueId())) {
						this.winner = player;
					}
				}
				// The last player counted may be offline after a quit before PvP: there is no
				// winner yet, and the game goes on until they reconnect or the PvP phase removes them.
				if (this.winner != null) {
					if (this.mainTask != null) this.mainTask.cancel();
					for (Player player : this.world.getPlayers()) {
						player.sendMessage(Lang.GAME_HASWON.replace("%player%", this.winner.getDisplayName()));
					}
					// A null response is skipped, and the money message is sent only when the
					// transaction reports success.
					EconomyResponse r = VaultManager.addMoney(this.winner, config.getEconOnWin());
					if(r != null) {
					    if(r.transactionSuccess()) {
					    	winner.sendMessage(Lang.ECON_WIN.replace("%money%", VaultManager.getEconomy().format(r.amount)));
					    }
					}
					finishedGame();
				}
			}
			if (!config.getSolo()) {
				if (this.teamsInt == 0) {
					if (this.mainTask != null) this.mainTask.cancel();
					for (Player player : this.world.getPlayers()) {
						player.sendMessage(Lang.TEAMS_ALLTEAMSELIMINATED);
					}
					finishedGame();
				} else if (this.teamsInt == 1 && !this.debug) {
					if (this.mainTask != null) this.mainTask.cancel();
					// With one team counted, the first name left in teamsLeft is taken as the
					// winner.
					String team = this.teamsLeft.get(0);
					String teamPrefix = getTeamPrefix(team);
					for (Player player : this.world.getPlayers()) {
						GameMode gameMode = player.getGameMode();
						if (gameMode == GameMode.SURVIVAL) {
							// The winning team's players are switched to spectator along with
							// everyone else still in survival.
							player.setGameMode(GameMode.SPECTATOR);
						}
					}
					for (Player player : this.world.getPlayers()) {
						player.sendMessage(Lang.TEAMS_WON.replace("%team%", teamPrefix + team));
					}
					Set<String> entries = this.scoreboardManager.getMainBoard().getTeam(team).getEntries();
					// Rewards go to every player record known to the server whose name is an entry
					// of the winning team.
					for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
						if (entries.contains(offlinePlayer.getName())) {
							EconomyResponse r = VaultManager.addMoney(offlinePlayer.getPlayer(), config.getEconOnWin());
							if(r != null) {
							    if(r.transactionSuccess()) {
							    	offlinePlayer.getPlayer().sendMessage(Lang.ECON_WIN.replace("%money%", VaultManager.getEconomy().format(r.amount)));
							    }
							}
						}
					}
					finishedGame();
				}
			}
			// Damage turns on when the clock reaches the first whole minute: with a preparation
			// time of 10, at 09:00, about a minute in.
			if (this.seconds == 0 && this.minutes == config.getPrepPhaseTime() - 1 && !this.damage) {
				this.damage = true;
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_DAMAGEACTIVE);
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			} else if (this.seconds == 0 && ((this.minutes % 5 == 0 && this.minutes > 0 && config.getPrepPhaseTime() - this.minutes >= 5) || this.minutes > 1 && this.minutes < 5)) {
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_TIMELEFTMINUTES.replace("%minute%", Integer.toString(this.minutes)));
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			} else if (this.seconds == 0 && this.minutes == 1) {
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_TIMELEFT1MINUTE);
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			} else if ((this.seconds % 10 == 0 && this.seconds > 0 || this.seconds > 1 && this.seconds < 10) && this.minutes == 0) {
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_TIMELEFTSECONDS.replace("%second%", Integer.toString(this.seconds)));
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			} else if (this.seconds == 1 && this.minutes == 0) {
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_TIMELEFT1SECOND);
					playOrbPickupSound(player, 10000.0F, 1.0F);
				}
			} else if (this.seconds == 0 && this.minutes == 0) {
				this.scoreboardManager.resetScores(Lang.SCOREBOARD_TIMELEFT + ((this.minutes < 10) ? "0" : "") + Integer.toString(this.minutes) + ":" + ((this.seconds < 10) ? "0" : "") + Integer.toString(this.seconds));
				for (Player player : this.world.getPlayers()) {
					player.sendMessage(Lang.GAME_TELEPORT);
					player.sendMessage(Lang.GAME_DAMAGENOTACTIVE.replace("%second%", Integer.toString(10 + config.getLoadingTimer())));
					playOrbPickupSound(player, 10000.0F, 2.0F);
				}
				// Setting both to -1 leaves every branch above unmatched from now on, so neither
				// the phase change nor the announcements repeat.
				this.minutes = -1;
				this.seconds = -1;
				this.damage = false;
				this.quitKick = true;
				// Each recorded quitter is counted out of playersInt. In team games, a team whose
				// only entry is the quitter is eliminated, and the quitter is taken off their
				// team.
				for (UUID uuid : quit.keySet()) {
					this.scoreboardManager.resetScores(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(this.playersInt));
					this.playersInt--;
					this.scoreboardManager.addScore(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(this.playersInt), 1);
					for (Player player : this.world.getPlayers()) {
						player.sendMessage(Lang.GAME_DIDNOTRECONNECT.replace("%player%", quit.get(uuid)));
					}
					if (!config.getSolo()) {
						Team kickedTeam = getEntryTeam(Bukkit.getOfflinePlayer(uuid).getName());
						if (kickedTeam != null && kickedTeam.getSize() == 1) {
							this.scoreboardManager.resetScores(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(this.teamsInt));
							this.teamsInt--;
							this.scoreboardManager.addScore(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(this.teamsInt), 0);
							this.teamsLeft.remove(kickedTeam.getName());
							String team = getTeamPlayerPrefix(Bukkit.getOfflinePlayer(uuid).getName()) + kickedTeam.getDisplayName();
							for (Player player : this.world.getPlayers()) {
								player.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
							}
						}
						if (kickedTeam != null) this.scoreboardManager.removeEntryFromTeam(kickedTeam.getName(), Bukkit.getOfflinePlayer(uuid).getName());
					}
				}
				if (quit.size() > 0) {
					for (Player player : this.world.getPlayers()) {
						playWitherDeathSound(player, 10000.0F, 1.0F);
					}
				}
				// This second loading countdown is the PvP one, so it does not call start again,
				// and players are spread over the smaller ±400 range.
				doLoading(true);
				doTeleport(-400, 400);
				// The border is set to 800 at once, then shrinks to 20 over 600 seconds.
				this.world.getWorldBorder().setSize(800d);
				this.world.getWorldBorder().setSize(20.0D, 600L);
				// damageTimer is scheduled as the loading countdown begins, so its delay is
				// measured from the same moment.
				damageTimer();
			}
		}, 0L, 20L);
	}

	private void damageTimer() {
		// A delay of 200 + 20 × (timer + 1) ticks is the loading timer plus eleven seconds. With a
		// timer of 30 that is 820 ticks, 41 seconds, so damage and PvP arrive about eleven seconds
		// after Go!. The task is not stored, so finishedGame does not cancel it.
		Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
			this.damage = true;
			this.pvp = true;
			for (Player player : this.world.getPlayers()) {
				player.sendMessage(Lang.GAME_DAMAGEPVPACTIVE);
				playOrbPickupSound(player, 10000.0F, 1.0F);
			}
		}, 200 + 20 * (config.getLoadingTimer() + 1));
	}

	/**
	 * Marks the game ENDED at once, resets players after 200 ticks and makes a new world after 250
	 * ticks, so the reset runs 50 ticks ahead of world creation.
	 */
	private void finishedGame() {
		setGameState(GameState.ENDED);
		Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), () -> {
			if (this.mainTask != null) mainTask.cancel();
			for (Player player : this.world.getPlayers()) {
				player.getInventory().clear();
				player.getInventory().setArmorContents(null);
				for (PotionEffect effect : player.getActivePotionEffects()) {
					player.removePotionEffect(effect.getType());
				}
				player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
				player.setGameMode(GameMode.SURVIVAL);
				// Without BungeeCord, players go to the configured spawn; with it, each is handed
				// to the BungeeCord helper.
				if (!config.getBungeeCordSupport()) {
					player.teleport(new Location(Bukkit.getWorld(config.getSpawnWorldName()), config.getSpawnXCoord(), config.getSpawnYCoord(), config.getSpawnZCoord()));
				} else {
					getBungee().sendPlayerToBungeeServer(player);
				}
			}
			// Flags, countdowns, clock and counts return to their field and loadConfig starting
			// values, so runCountdown and init can run again; the players list, winner and quit
			// map are left as they are.
			this.started = false;
			this.setup = false;
			this.countdownStarted = false;
			this.pvp = false;
			this.damage = false;
			this.quitKick = false;
			this.timeUp = false;
			this.countdown = 11;
			this.countdownTime = config.getCountdownTime();
			this.oldSeconds = this.seconds = 1;
			this.oldMinutes = this.minutes = config.getPrepPhaseTime();
			this.playersInt = 0;
			this.teamsInt = 0;
			this.teamsLeft.clear();
			this.spreadPlayers = "";
			this.scoreboardManager.reset();
			TeamInventory.clearArrayLists();
			this.world.getWorldBorder().setSize(2000.0D);
		}, 200L);
		Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
			WorldManager.createNewWorld (null, true);
		}, 250L);
	}

	/**
	 * Returns a value in [min, max): nextInt(max - min) gives 0 to max - min - 1, so (-1000, 1000)
	 * gives -1000 to 999. max must exceed min, because nextInt throws for a bound of zero or less.
	 */
	private int randomCoords(int min, int max) {
		Random rand = new Random();
		return rand.nextInt(max - min) + min;
	}
	
	/**
	 * Public entry point for runCountdown, which ignores calls once a countdown or match is
	 * running.
	 */
	public void doRunCountdown() {
		runCountdown();
	}

	/**
	 * Starts init directly, without the minute countdown or runCountdown's started check.
	 */
	public void runInit() {
		init();
	}

	/**
	 * Played at each player's eye location, with the sound taken from the version helper so it is
	 * resolved for the running server version.
	 */
	public void playOrbPickupSound(Player player, float volume, float pitch) {
		player.playSound(player.getEyeLocation(), this.nmsSound.getOrbPickupSound(), volume, pitch);
	}

	public void playWitherDeathSound(Player player, float volume, float pitch) {
		player.playSound(player.getEyeLocation(), this.nmsSound.getWitherDeathSound(), volume, pitch);
	}

	public boolean getSetup() {
		return this.setup;
	}

	public void setSetup(boolean value) {
		this.setup = value;
	}

	public boolean getDebug() {
		return this.debug;
	}

	public void setDebug(boolean value) {
		this.debug = value;
	}

	public boolean getStarted() {
		return this.started;
	}

	public boolean getLoading() {
		return this.loading;
	}

	public boolean getPvp() {
		return this.pvp;
	}

	public void setPvp(boolean value) {
		this.pvp = value;
	}

	public boolean getDamage() {
		return this.damage;
	}

	public void setDamage(boolean value) {
		this.damage = value;
	}

	public boolean getQuitKick() {
		return this.quitKick;
	}

	/**
	 * Returns the list itself, so changes made by callers affect the solo win check.
	 */
	public ArrayList<UUID> getPlayers() {
		return this.players;
	}

	/**
	 * Returns the shared static map itself.
	 */
	public HashMap<UUID, String> getQuit(){
		return quit;
	}

	public Player getWinner() {
		return this.winner;
	}

	public BukkitTask getStartupTask() {
		return this.startupTask;
	}

	public BukkitTask getCountdownTask() {
		return this.countdownTask;
	}

	public boolean getCountdownStarted() {
		return this.countdownStarted;
	}

	public void setCountdownStarted(boolean value) {
		this.countdownStarted = value;
	}

	public void setCountdown(int value) {
		this.countdown = value;
	}

	public void setCountdownTime(int value) {
		this.countdownTime = value;
	}

	public ScoreboardManager getScoreboardManager() {
		return this.scoreboardManager;
	}

	public SignManager getSignManager() {
		return this.signManager;
	}

	public int getPlayersInt() {
		return this.playersInt;
	}

	public void setPlayersInt(int value) {
		this.playersInt = value;
	}

	public int getTeamsInt() {
		return this.teamsInt;
	}

	public void setTeamsInt(int value) {
		this.teamsInt = value;
	}

	public void removeTeam(String teamName) {
		// Removes the name if present; teamsInt is kept separately through setTeamsInt.
		if (this.teamsLeft.contains(teamName)) this.teamsLeft.remove(teamName);
	}

	public World getWorld() {
		return this.world;
	}

	/**
	 * @param value Distance from the border's centre to its edge.
	 */
	public void setWorldBorderSize(int value) {
		this.worldBorderSize = value;
	}

	public void setWorld(World newWorld) {
		this.world = newWorld;
	}

	public ArrayList<UUID> getEventFired() {
		return this.eventFired;
	}

	public INMSMaterial getNMSMaterial() {
		return this.nmsMaterial;
	}

	public INMSPlayer getNMSPlayer() {
		return this.nmsPlayer;
	}

	public INMSSound getNMSSound() {
		return this.nmsSound;
	}

	/**
	 * Chat colour codes for the twelve team names doTeleport uses. It is built as an anonymous
	 * HashMap subclass with an initializer block, which is why it declares a serialVersionUID.
	 */
	public HashMap<String, String> teamPrefixes = new HashMap<String, String>(){
		private static final long serialVersionUID = 1L;
		{
		    put("Red", ChatColor.RED.toString());
		    put("Light blue", ChatColor.BLUE.toString());
		    put("Black", ChatColor.BLACK.toString());
		    put("White", ChatColor.WHITE.toString());
		    put("Blue", ChatColor.DARK_BLUE.toString());
		    put("Cyan", ChatColor.AQUA.toString());
		    put("Purple", ChatColor.DARK_PURPLE.toString());
		    put("Pink", ChatColor.LIGHT_PURPLE.toString());
		    put("Gray", ChatColor.GRAY.toString());
		    put("Green", ChatColor.GREEN.toString());
		    put("Orange", ChatColor.GOLD.toString());
		    put("Yellow", ChatColor.YELLOW.toString());
		}
	};

	public Team getEntryTeam(String playerName) {
		// Looks the entry up on the main board through the version helper.
		return this.nmsScoreboard.getEntryTeam(this.scoreboardManager.getMainBoard(), playerName);
}

	public String getTeamPrefix(String teamName) {
		// Unknown names get an empty prefix, so messages print the bare name.
		if (this.teamPrefixes.containsKey(teamName)) {
			return this.teamPrefixes.get(teamName);
		}
		return "";
}

	public String getTeamPlayerPrefix(String playerName) {
		// The player must be on a main-board team, because the team found is used without a null
		// check.
		return getTeamPrefix(getEntryTeam(playerName).getName());
}
}
