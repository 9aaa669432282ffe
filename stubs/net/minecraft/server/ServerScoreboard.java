// Stand-in for Minecraft's ServerScoreboard: teams by name, and each player's one team.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.scores.PlayerTeam;

public class ServerScoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfPlayer = new HashMap<>();

    public PlayerTeam m_83489_(String name) {
        return teams.get(name);
    }

    /**
     * An existing team of that name is replaced here, while Minecraft's scoreboard throws instead.
     */
    public PlayerTeam m_83492_(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public void m_83475_(PlayerTeam team) {
        teams.remove(team.m_5758_());
        teamOfPlayer.values().removeIf(team::equals);
    }

    public boolean m_6546_(String player, PlayerTeam team) {
        teamOfPlayer.put(player, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String player) {
        return teamOfPlayer.get(player);
    }
}
