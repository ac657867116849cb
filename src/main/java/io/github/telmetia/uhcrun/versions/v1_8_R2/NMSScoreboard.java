/*
 * Finds a scoreboard entry's team through the offline player of that name, and colours a team by
 * setting its prefix.
 */
package io.github.telmetia.uhcrun.versions.v1_8_R2;

import io.github.telmetia.uhcrun.versions.interfaces.INMSScoreboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NMSScoreboard implements INMSScoreboard {

    /**
     * Scans every offline player and matches names case-sensitively. It returns the first match's
     * team, or null when no player has that name.
     */
    @Override
    public Team getEntryTeam(Scoreboard board, String entry) {
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (entry.equals(offlinePlayer.getName()))
                return board.getPlayerTeam(offlinePlayer);
        }
        return null;
    }

    @Override
    public void setTeamColour(Team team, ChatColor colour) {
        team.setPrefix(colour.toString());
    }
}
