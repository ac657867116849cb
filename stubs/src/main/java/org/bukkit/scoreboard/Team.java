// Stand-in for the Bukkit 1.8.8 API: an entry belongs to at most one team of a board.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class Team {

	private final Scoreboard board;
	private final String name;
	private String prefix = "";
	private boolean friendlyFire = true;
	final Set<String> entries = new LinkedHashSet<>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		friendlyFire = enabled;
	}

	/** Moves the entry out of any other team of this board. */
	public void addEntry(String entry) {
		for (Team team : board.teams.values()) {
			team.entries.remove(entry);
		}
		entries.add(entry);
	}

	public boolean removeEntry(String entry) {
		return entries.remove(entry);
	}

	public Set<String> getEntries() {
		return new LinkedHashSet<>(entries);
	}

	public int getSize() {
		return entries.size();
	}

	/** The entries as players, by name. */
	public Set<OfflinePlayer> getPlayers() {
		Set<OfflinePlayer> players = new LinkedHashSet<>();
		for (String entry : entries) {
			players.add(((CraftServer) Bukkit.getServer()).getOfflinePlayer(entry));
		}
		return players;
	}
}
