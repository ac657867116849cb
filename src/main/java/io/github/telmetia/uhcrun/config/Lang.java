/*
 * Holds every player-facing message as a public static string that the rest of the plugin reads
 * directly. Constructing Lang fills those fields: it makes sure plugins/UHCRun/lang.yml exists and
 * holds every key, writing the built-in English text for any key that is missing. It then loads
 * the file and converts its ampersand color codes into chat colors. Chat messages get the
 * translated prefix in front, while scoreboard and MOTD texts do not. Until a Lang has been
 * constructed every field is null, and constructing another one reloads them all from the file.
 */
package io.github.telmetia.uhcrun.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * UHCRun messages are stored in variables here.
 * All the values are loaded from the lang.yml file
 * during initialization.
 */
public class Lang {
    // GENERAL
    public static String PREFIX;
    /**
     * Each field is shared by the whole plugin and is overwritten whenever a Lang is constructed,
     * so a later construction replaces the texts every reader sees.
     */
    public static String NOPERMISSION;
    public static String NOCOMMAND;
    public static String WORLDREBUILDING;

    // GAME
    public static String GAME_STOPCOUNTDOWN;
    /**
     * Texts here may keep placeholders such as %minute% or %player%; this class does not replace
     * them.
     */
    public static String GAME_COUNTDOWN;
    public static String GAME_COUNTDOWN1MIN;
    public static String GAME_JOINED;
    public static String GAME_GAMEINPROGRESS;
    public static String GAME_GAMEFINISHED;
    public static String GAME_LEFT;
    public static String GAME_ISFULL;
    public static String GAME_HASWON;
    public static String GAME_ALLPLAYERSDEAD;
    public static String GAME_TELEPORT;
    public static String GAME_DAMAGEACTIVE;
    public static String GAME_DAMAGEPVPACTIVE;
    public static String GAME_DAMAGENOTACTIVE;
    public static String GAME_TIMELEFTMINUTES;
    public static String GAME_TIMELEFT1MINUTE;
    public static String GAME_TIMELEFTSECONDS;
    public static String GAME_TIMELEFT1SECOND;
    public static String GAME_QUIT;
    public static String GAME_QUITBEFOREPVP;
    public static String GAME_RECONNECTEDBEFOREPVP;
    public static String GAME_QUITDURINGPVP;
    public static String GAME_DIDNOTRECONNECT;
    public static String GAME_GEARAT00;

    //TEAMS
    public static String TEAMS_JOINED;
    public static String TEAMS_WON;
    public static String TEAMS_ALLTEAMSELIMINATED;
    public static String TEAMS_TEAMELIMINATED;
    public static String TEAMS_TEAMJOIN;
    public static String TEAMS_MESSAGETOTEAMPLAYERS;
    public static String TEAMS_ALREADYINTEAM;
    public static String TEAMS_TEAMISFULL;

    // ECON
    public static String ECON_KILL;
    public static String ECON_WIN;

    // SCOREBOARD
    public static String SCOREBOARD_TITLE;
    /**
     * The default scoreboard texts are labels that end in a space, such as Kills followed by a
     * colon.
     */
    public static String SCOREBOARD_TIMELEFT;
    public static String SCOREBOARD_KILLS;
    public static String SCOREBOARD_PLAYERSLEFT;
    public static String SCOREBOARD_TEAMSLEFT;

    // MOTD UPDATES
    public static String MOTD_REBUILDING;
    /**
     * The MOTD texts likewise get no chat prefix.
     */
    public static String MOTD_LOBBY;
    public static String MOTD_STARTING;
    public static String MOTD_STARTED;
    public static String MOTD_ENDED;

    /**
     * Loads the lang.yml config file.
     */
    public Lang() {
        // Creating a Lang object is how the static fields get filled; the object itself keeps no
        // state of its own.
        loadLangConfig();
    }

    /**
     * Loads all the lang values.
     */
    private void loadLangConfig() {
	    // The path is relative to the server's working directory, not to the plugin's data folder.
	    File langFile = new File("plugins/UHCRun/lang.yml");
	    // Keys that an existing file lacks, as one from an older version does, are first added to
	    // it with their default text; the file's own values stay as they are.
	    if(langFile.exists()){
		    try {
			    saveDefaultEnglishLang();
		    } catch (IOException e) {
			    // A failed merge is only printed, and loading then goes on with whatever the file
			    // holds.
			    e.printStackTrace();
		    }
		    // Loaded after the merge so that any keys just added are read from the file on disk.
		    FileConfiguration lang = YamlConfiguration.loadConfiguration(langFile);

		    // General
            PREFIX = ChatColor.translateAlternateColorCodes('&',lang.getString("Prefix"));
            // PREFIX is assigned first because every chat message concatenates it. With the
            // default prefix, NoPermission becomes the gold [UHCRun] tag and a space, followed by
            // the red permission text, with each &6 or &c replaced by the section sign and the
            // same code.
            NOPERMISSION = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("NoPermission"));
            NOCOMMAND = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("NoCommand"));
            WORLDREBUILDING = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("WorldRebuilding"));

		    // Game
            GAME_STOPCOUNTDOWN = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.StopCountdown"));
            GAME_COUNTDOWN = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Countdown"));
            GAME_COUNTDOWN1MIN = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Countdown1min"));
            GAME_JOINED = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Joined"));
            GAME_GAMEINPROGRESS = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.GameInProgress"));
            GAME_GAMEFINISHED = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.GameFinished"));
            GAME_LEFT = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Left"));
            GAME_ISFULL = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.IsFull"));
            GAME_HASWON = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.HasWon"));
            GAME_ALLPLAYERSDEAD = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.AllPlayersDead"));
            GAME_TELEPORT = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Teleport"));
            GAME_DAMAGEACTIVE = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.DamageActive"));
            GAME_DAMAGEPVPACTIVE = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.DamagePvPActive"));
            GAME_DAMAGENOTACTIVE = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.DamageNotActive"));
            GAME_TIMELEFTMINUTES = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.TimeLeftMinutes"));
            GAME_TIMELEFT1MINUTE = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.TimeLeft1Minute"));
            GAME_TIMELEFTSECONDS = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.TimeLeftSeconds"));
            GAME_TIMELEFT1SECOND = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.TimeLeft1Second"));
            GAME_QUIT = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.Quit"));
            GAME_QUITBEFOREPVP = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.QuitBeforePvP"));
            GAME_RECONNECTEDBEFOREPVP = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.ReconnectedBeforePvP"));
            GAME_QUITDURINGPVP = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.QuitDuringPvP"));
            GAME_DIDNOTRECONNECT = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.DidNotReconnect"));
            // Keys are read by dotted path, so Game.GearAt00 is the GearAt00 entry inside the Game
            // section.
            GAME_GEARAT00 = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Game.GearAt00"));

            //Teams
            TEAMS_JOINED = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.Joined"));
            TEAMS_WON = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.Won"));
            TEAMS_ALLTEAMSELIMINATED = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.AllTeamsEliminated"));
            TEAMS_TEAMELIMINATED = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.TeamEliminated"));
            TEAMS_TEAMJOIN = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.TeamJoin"));
            TEAMS_MESSAGETOTEAMPLAYERS = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.MessageToTeamPlayers"));
            TEAMS_ALREADYINTEAM = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.AlreadyInTeam"));
            TEAMS_TEAMISFULL = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Teams.TeamIsFull"));

		    // Econ
            ECON_KILL = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Econ.Kill"));
            ECON_WIN = PREFIX + ChatColor.translateAlternateColorCodes('&',lang.getString("Econ.Win"));

            //Scoreboard
            SCOREBOARD_TITLE = ChatColor.translateAlternateColorCodes('&',lang.getString("Scoreboard.Title"));
            SCOREBOARD_TIMELEFT = ChatColor.translateAlternateColorCodes('&',lang.getString("Scoreboard.TimeLeft"));
            SCOREBOARD_KILLS = ChatColor.translateAlternateColorCodes('&',lang.getString("Scoreboard.Kills"));
            SCOREBOARD_PLAYERSLEFT = ChatColor.translateAlternateColorCodes('&',lang.getString("Scoreboard.PlayersLeft"));
            SCOREBOARD_TEAMSLEFT = ChatColor.translateAlternateColorCodes('&',lang.getString("Scoreboard.TeamsLeft"));

            //MOTD
            MOTD_REBUILDING = ChatColor.translateAlternateColorCodes('&',lang.getString("MOTD.Rebuilding"));
            MOTD_LOBBY = ChatColor.translateAlternateColorCodes('&',lang.getString("MOTD.Lobby"));
            MOTD_STARTING = ChatColor.translateAlternateColorCodes('&',lang.getString("MOTD.Starting"));
            MOTD_STARTED = ChatColor.translateAlternateColorCodes('&',lang.getString("MOTD.Started"));
            MOTD_ENDED = ChatColor.translateAlternateColorCodes('&',lang.getString("MOTD.Ended"));
	    }else{
			// With no file yet, the defaults are written and loading starts over. The second pass
			// finds the file and takes the branch above, where the merge adds nothing because
			// every key was just written.
			try {
				saveDefaultEnglishLang();
				// If creating or saving the file throws, this call is skipped and every message
				// field keeps its previous value, which is null on the first load.
				loadLangConfig();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	}

	/**
	 * Generates a default English lang.yml file, or adds the default English messages that an
	 * existing one lacks
	 * @throws IOException If the config can't be saved
	 */
	private void saveDefaultEnglishLang() throws IOException{
        // Uses the same relative path as loadLangConfig, so both methods read and write one file.
        File langFile = new File("plugins/UHCRun/lang.yml");
        // createNewFile makes an empty file only when none exists and returns false otherwise,
        // leaving an existing file's content alone.
        langFile.createNewFile();
        // The defaults are set on a configuration of their own and saved under the file's values.
        // Dotted keys such as Game.Countdown are written as nested YAML sections.
        FileConfiguration lang = new YamlConfiguration();

		// Generals
		lang.set("Prefix", "&6[UHCRun] ");
		// Default values use an ampersand followed by a color code, which loadLangConfig converts
		// when the file is read back.
		lang.set("NoPermission","&cYou do not have permission to use this command.");
		lang.set("NoCommand","&cWrong Command");
        lang.set("WorldRebuilding","&cThe world is being remade!");

		// Game related
		lang.set("Game.StopCountdown","&6Countdown stopped. Not enough players!");
        lang.set("Game.Countdown","&6Game starting in %minute% minutes!");
        lang.set("Game.Countdown1min","&6Game starting in 1 minute!");
        lang.set("Game.Joined","%player% &6has joined the game! (%current%/%max%)");
        lang.set("Game.GameInProgress","&6This game is already in progress!");
        lang.set("Game.GameFinished","&6The game has finished, you will be sent back to the lobby soon");
        lang.set("Game.Left","%player% &6has left the game!");
        lang.set("Game.IsFull","&6UHCRun is full!");
        lang.set("Game.HasWon","%player% &6has won!");
        lang.set("Game.AllPlayersDead","&6All the players are dead!");
        lang.set("Game.Teleport","&6Players are being teleported!");
        lang.set("Game.DamageActive","&6Damage is now active!");
        lang.set("Game.DamagePvPActive","&6PvP and damage are now active!");
        lang.set("Game.DamageNotActive","&6PvP and damage have been deactivated for %second% seconds!");
        lang.set("Game.TimeLeftMinutes","&6Players will be teleported in %minute% minutes!");
        lang.set("Game.TimeLeft1Minute","&6Players will be teleported in 1 minute!");
        lang.set("Game.TimeLeftSeconds","&6Players will be teleported in %second% seconds!");
        lang.set("Game.TimeLeft1Second","&6Players will be teleported in 1 second!");
        lang.set("Game.Quit","%player% &6has quit!");
        lang.set("Game.QuitBeforePvP","%player% &6has quit, he can reconnect before the PvP phase!");
        lang.set("Game.ReconnectedBeforePvP","%player% &6has reconnected before the PvP phase and can continue playing!");
        lang.set("Game.QuitDuringPvP","%player% &6has quit during the PvP phase and is eliminated!");
        lang.set("Game.DidNotReconnect","%player% &6didn't reconnect and is eliminated!");
        lang.set("Game.GearAt00","&6His gear is at 0 0!");

        //Teams
        lang.set("Teams.Joined","%player% &6has joined the %team% &6team");
        // Team texts carry %team%, and the defaults put &6 after it so that the words following a
        // team name go back to gold.
        lang.set("Teams.Won","%team% &6team has won!");
        lang.set("Teams.AllTeamsEliminated","&6All the teams have been eliminated!");
        lang.set("Teams.TeamEliminated","%team% &6team has been eliminated!");
        lang.set("Teams.TeamJoin","&6You have joined the %team% &6team");
        lang.set("Teams.MessageToTeamPlayers","%player% &6has joined your team!");
        lang.set("Teams.AlreadyInTeam","&6You are already in the %team% &6team!");
        lang.set("Teams.TeamIsFull","&6The %team% &6team is full!");

		// Econ
		lang.set("Econ.Kill","&6You have recieved %money% for killing %player%!");
		lang.set("Econ.Win","&6You have recieved %money% for winning!");

        //Scoreboard
        lang.set("Scoreboard.Title","&6UHCRun");
        lang.set("Scoreboard.TimeLeft","&aTime left: ");
        lang.set("Scoreboard.Kills","&6Kills: ");
        lang.set("Scoreboard.PlayersLeft","&6Players left: ");
        lang.set("Scoreboard.TeamsLeft","&6Teams left: ");

        //MOTD
        lang.set("MOTD.Rebuilding","&cRebuilding");
        lang.set("MOTD.Lobby","&aIn Lobby");
        lang.set("MOTD.Starting","&aStarting...");
        lang.set("MOTD.Started","&6In Game");
        // These are the last defaults. Every key read in loadLangConfig has a matching key set
        // above, so a freshly written file supplies each message.
        lang.set("MOTD.Ended","&cEnded");

        // Saving gives the file its content before loadLangConfig reloads it. A value the file
        // already holds is kept; only the keys it lacks take the default.
        FileConfiguration saved = YamlConfiguration.loadConfiguration(langFile);
        // setDefaults attaches the built-in English as a fallback layer, and copyDefaults(true)
        // makes save write that layer's keys wherever the loaded file has no value. A new empty
        // file therefore receives every text, while an edited file receives only its absent keys.
        saved.setDefaults(lang);
        saved.options().copyDefaults(true);
        // save throws IOException if the file cannot be written, and that exception reaches the
        // caller through this method's throws clause.
        saved.save(langFile);
	}

    /**
     * Returns the given message with the plugin prefix at the start
     * @param text String to be sent
     * @return String with the plugin prefix at the start
     */
    public static String prefixedMessage(String text) {
        // Reads PREFIX at call time, so before any Lang has been built the result starts with the
        // word null. The text passed in is not color-translated here, so any ampersand codes in it
        // are sent as typed.
        return PREFIX + text;
    }

}
