/*
 * Keeps one shared main scoreboard plus one scoreboard per player UUID, all built with the same
 * layout: a sidebar objective, health in the tab list, an "HP" health line below names, and twelve
 * coloured teams with friendly fire off. createMainBoard must run before any per-player board is
 * made, because new boards copy team memberships from the main board. Team changes, sidebar scores
 * and score resets go to the main board and every cached per-player board so they stay in step,
 * while the kill line goes only to its owner's board. reset drops every per-player board and kill
 * count and rebuilds the main board.
 */
package io.github.telmetia.uhcrun.game;

import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager {

	private final INMSScoreboard nmsScoreboard;
	/**
	 * Null until createMainBoard runs; replaced on each reset.
	 */
	private Scoreboard mainBoard;
	/**
	 * Filled lazily by getScoreboardByUUID; the fan-out methods below reach only boards already
	 * cached here.
	 */
	private final HashMap<UUID, Scoreboard> scoreboards = new HashMap<>();
	/**
	 * Kill count per player; a missing key counts as zero.
	 */
	private final HashMap<UUID, Integer> kills = new HashMap<>();

	public ScoreboardManager(INMSScoreboard nmsScoreboard) {
		this.nmsScoreboard = nmsScoreboard;
	}

	/**
	 * Always builds a new board, so a second call replaces the old main board without touching the
	 * cached per-player boards; reset clears those first.
	 */
	public void createMainBoard() {
		mainBoard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective timerObjective = mainBoard.registerNewObjective("timer", "dummy");
		timerObjective.setDisplayName(Lang.SCOREBOARD_TITLE);
		timerObjective.setDisplaySlot(DisplaySlot.SIDEBAR);
		// The "health" criterion makes the server keep this objective's scores equal to each
		// player's health, so no code here updates it.
		Objective healthObjective = mainBoard.registerNewObjective("health", "health");
		healthObjective.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		nmsScoreboard.renderHealthAsHearts(healthObjective);
		Objective healthUnderNameObjective = mainBoard.registerNewObjective("healthUnderName", "health");
		healthUnderNameObjective.setDisplayName("HP");
		healthUnderNameObjective.setDisplaySlot(DisplaySlot.BELOW_NAME);
		// These team names are the keys addEntryToTeam and removeEntryFromTeam look up; a name not
		// registered here makes getTeam return null and those calls throw.
		mainBoard.registerNewTeam("Red");
		mainBoard.getTeam("Red").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Red"), ChatColor.RED);
		mainBoard.registerNewTeam("Light blue");
		mainBoard.getTeam("Light blue").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Light blue"), ChatColor.BLUE);
		mainBoard.registerNewTeam("Black");
		mainBoard.getTeam("Black").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Black"), ChatColor.BLACK);
		mainBoard.registerNewTeam("White");
		mainBoard.getTeam("White").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("White"), ChatColor.WHITE);
		mainBoard.registerNewTeam("Blue");
		mainBoard.getTeam("Blue").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Blue"), ChatColor.DARK_BLUE);
		mainBoard.registerNewTeam("Cyan");
		mainBoard.getTeam("Cyan").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Cyan"), ChatColor.AQUA);
		mainBoard.registerNewTeam("Purple");
		mainBoard.getTeam("Purple").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Purple"), ChatColor.DARK_PURPLE);
		mainBoard.registerNewTeam("Pink");
		mainBoard.getTeam("Pink").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Pink"), ChatColor.LIGHT_PURPLE);
		mainBoard.registerNewTeam("Gray");
		mainBoard.getTeam("Gray").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Gray"), ChatColor.GRAY);
		mainBoard.registerNewTeam("Green");
		mainBoard.getTeam("Green").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Green"), ChatColor.GREEN);
		mainBoard.registerNewTeam("Orange");
		mainBoard.getTeam("Orange").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Orange"), ChatColor.GOLD);
		mainBoard.registerNewTeam("Yellow");
		mainBoard.getTeam("Yellow").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(mainBoard.getTeam("Yellow"), ChatColor.YELLOW);
	}

	/**
	 * Repeats the createMainBoard layout step for step; the team names must stay identical, or the
	 * copy loop below gets null from getTeam.
	 */
	private Scoreboard createScoreboardByUUID(UUID uuid) {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective timerObjective = board.registerNewObjective("timer", "dummy");
		timerObjective.setDisplayName(Lang.SCOREBOARD_TITLE);
		timerObjective.setDisplaySlot(DisplaySlot.SIDEBAR);
		Objective healthObjective = board.registerNewObjective("health", "health");
		healthObjective.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		nmsScoreboard.renderHealthAsHearts(healthObjective);
		Objective healthUnderNameObjective = board.registerNewObjective("healthUnderName", "health");
		healthUnderNameObjective.setDisplayName("HP");
		healthUnderNameObjective.setDisplaySlot(DisplaySlot.BELOW_NAME);
		board.registerNewTeam("Red");
		board.getTeam("Red").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Red"), ChatColor.RED);
		board.registerNewTeam("Light blue");
		board.getTeam("Light blue").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Light blue"), ChatColor.BLUE);
		board.registerNewTeam("Black");
		board.getTeam("Black").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Black"), ChatColor.BLACK);
		board.registerNewTeam("White");
		board.getTeam("White").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("White"), ChatColor.WHITE);
		board.registerNewTeam("Blue");
		board.getTeam("Blue").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Blue"), ChatColor.DARK_BLUE);
		board.registerNewTeam("Cyan");
		board.getTeam("Cyan").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Cyan"), ChatColor.AQUA);
		board.registerNewTeam("Purple");
		board.getTeam("Purple").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Purple"), ChatColor.DARK_PURPLE);
		board.registerNewTeam("Pink");
		board.getTeam("Pink").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Pink"), ChatColor.LIGHT_PURPLE);
		board.registerNewTeam("Gray");
		board.getTeam("Gray").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Gray"), ChatColor.GRAY);
		board.registerNewTeam("Green");
		board.getTeam("Green").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Green"), ChatColor.GREEN);
		board.registerNewTeam("Orange");
		board.getTeam("Orange").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Orange"), ChatColor.GOLD);
		board.registerNewTeam("Yellow");
		board.getTeam("Yellow").setAllowFriendlyFire(false);
		nmsScoreboard.setTeamColour(board.getTeam("Yellow"), ChatColor.YELLOW);
		// Copies current memberships from the main board so a board created mid-game already shows
		// the existing team colours; throws if createMainBoard has not run yet.
		for (Team team : mainBoard.getTeams()) {
			for (String entry : team.getEntries()) {
				board.getTeam(team.getName()).addEntry(entry);
			}
		}
		// Caching is what lets later team, score and reset calls reach this board.
		scoreboards.put(uuid, board);
		return board;
	}

	/**
	 * Repeated calls for the same UUID return the same instance; the first call builds and caches
	 * it.
	 */
	public Scoreboard getScoreboardByUUID(UUID uuid) {
		if (scoreboards.containsKey(uuid)) {
			return scoreboards.get(uuid);
		}
		return createScoreboardByUUID(uuid);
	}

	public Scoreboard getMainBoard() {
		return mainBoard;
	}

	/**
	 * Updates the main board first and then each cached board; boards created later pick the entry
	 * up from the main board through the copy in createScoreboardByUUID.
	 */
	public void addEntryToTeam(String teamName, String entry) {
		mainBoard.getTeam(teamName).addEntry(entry);
		for (Scoreboard board : scoreboards.values()) {
			board.getTeam(teamName).addEntry(entry);
		}
	}

	public void removeEntryFromTeam(String teamName, String entry) {
		mainBoard.getTeam(teamName).removeEntry(entry);
		for (Scoreboard board : scoreboards.values()) {
			board.getTeam(teamName).removeEntry(entry);
		}
	}

	/**
	 * Board-level resetScores removes the entry from every objective on each board, not only the
	 * sidebar.
	 */
	public void resetScores(String entry) {
		mainBoard.resetScores(entry);
		for (Scoreboard board : scoreboards.values()) {
			board.resetScores(entry);
		}
	}

	/**
	 * The sidebar orders lines by score, highest at the top, so index sets the line's position;
	 * getObjective(SIDEBAR) finds the "timer" objective.
	 */
	public void addScore(String entry, int index) {
		mainBoard.getObjective(DisplaySlot.SIDEBAR).getScore(entry).setScore(index);
		for (Scoreboard board : scoreboards.values()) {
			board.getObjective(DisplaySlot.SIDEBAR).getScore(entry).setScore(index);
		}
	}

	/**
	 * Sidebar lines are keyed by their text, so the old count's line is removed before the new one
	 * is added. Example: with 2 stored kills it resets SCOREBOARD_KILLS + "2", adds
	 * SCOREBOARD_KILLS + "3" at score 3, and stores 3.
	 */
	public void updateKills(UUID uuid) {
		int killsInt = 0;
		if (kills.containsKey(uuid)) {
			killsInt = kills.get(uuid);
		}
		getScoreboardByUUID(uuid).resetScores(Lang.SCOREBOARD_KILLS + Integer.toString(killsInt));
		killsInt++;
		getScoreboardByUUID(uuid).getObjective(DisplaySlot.SIDEBAR)
				.getScore(Lang.SCOREBOARD_KILLS + Integer.toString(killsInt)).setScore(3);
		kills.put(uuid, killsInt);
	}

	/**
	 * Clearing the map before rebuilding means later fan-out calls skip the old boards, and the
	 * next getScoreboardByUUID builds a fresh one from the new main board.
	 */
	public void reset() {
		scoreboards.clear();
		kills.clear();
		createMainBoard();
	}
}
