// Stand-in for Minecraft's Entity: its team from the scoreboard, team colour and glowing flag.
package net.minecraft.world.entity;

import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private final ServerScoreboard scoreboard;
    public boolean glowing;

    protected Entity(ServerScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public abstract String m_6302_();

    public Team m_5647_() {
        return scoreboard.getPlayersTeam(m_6302_());
    }

    public int m_19876_() {
        Team team = m_5647_();
        Integer color = team != null ? team.m_7414_().m_126665_() : null;
        return color != null ? color : 0xFFFFFF;
    }
}
