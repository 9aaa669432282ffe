// Stand-in for Minecraft's PlayerTeam: a scoreboard team with prefix, colour and rules.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam extends Team {
    private final String name;
    private Component prefix = Component.m_237113_("");
    private ChatFormatting color = ChatFormatting.RESET;
    private boolean friendlyFire = true;
    private Visibility nameTags = Visibility.ALWAYS;
    private CollisionRule collision = CollisionRule.ALWAYS;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String m_5758_() {
        return name;
    }

    @Override
    public ChatFormatting m_7414_() {
        return color;
    }

    /**
     * The setters only store the value, while Minecraft's PlayerTeam also tells its scoreboard
     * that the team changed.
     */
    public void setColor(ChatFormatting color) {
        this.color = color;
    }

    public void m_83360_(Component prefix) {
        this.prefix = prefix;
    }

    public void m_83355_(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    public void m_83346_(Visibility nameTags) {
        this.nameTags = nameTags;
    }

    public void m_83344_(CollisionRule collision) {
        this.collision = collision;
    }

    @Override
    public String toString() {
        return name + " prefix=\"" + prefix + "\" friendlyFire=" + friendlyFire + " nameTags=" + nameTags + " collision=" + collision;
    }
}
