// Stand-in for the Bukkit 1.8.8 API: objectives (one per display slot), scores by entry and teams.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

	final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);
	final Map<String, Team> teams = new LinkedHashMap<>();

	/**
	 * Criteria and name length are not checked, where Bukkit rejects a null criteria or a name
	 * over 16 characters.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	/** Removes the entry's scores from every objective. */
	public void resetScores(String entry) {
		for (Objective o : objectives.values()) {
			o.scores.remove(entry);
		}
	}

	/**
	 * No 16-character limit on the name here, unlike Bukkit.
	 */
	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	/** Null when there is no such team. */
	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new LinkedHashSet<>(teams.values());
	}

	public Team getEntryTeam(String entry) {
		for (Team team : teams.values()) {
			if (team.entries.contains(entry)) {
				return team;
			}
		}
		return null;
	}
}
