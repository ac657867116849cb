/*
 * Passes team lookup and team colouring straight to the Bukkit Scoreboard and Team methods, with
 * no logic of its own.
 */
package io.github.telmetia.uhcrun.versions.v1_15_R1;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

	@Override
	public Team getEntryTeam(Scoreboard board, String entry) {
		return board.getEntryTeam(entry);
	}

	@Override
	public void setTeamColour(Team team, ChatColor colour) {
		team.setColor(colour);
	}
	
}
