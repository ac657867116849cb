/*
 * Passes scoreboard lookups and team colouring straight to Bukkit for this server version.
 */
package io.github.telmetia.uhcrun.versions.v1_9_R2;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

	@Override
	public Team getEntryTeam(Scoreboard board, String entry)
	{
		return board.getEntryTeam(entry);
	}
	
	@Override
	public void setTeamColour(Team team, ChatColor colour)
	{
		// Only the prefix carries the colour code, so the text after it is tinted.
		team.setPrefix(colour.toString());
		
	}
}
