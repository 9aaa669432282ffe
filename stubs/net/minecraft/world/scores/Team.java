// Stand-in for Minecraft's Team: a team's name, colour and rule values.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public abstract class Team {
    public abstract String m_5758_();

    public abstract ChatFormatting m_7414_();

    /**
     * Minecraft also has NEVER and HIDE_FOR_OWN_TEAM.
     */
    public enum Visibility { ALWAYS, HIDE_FOR_OTHER_TEAMS }

    public enum CollisionRule { ALWAYS, NEVER }
}
