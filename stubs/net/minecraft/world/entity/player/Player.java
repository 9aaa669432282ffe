// Stand-in for Minecraft's Player: an entity with an account name.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final GameProfile profile;

    protected Player(ServerScoreboard scoreboard, GameProfile profile) {
        super(scoreboard);
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    @Override
    public String m_6302_() {
        return profile.getName();
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }
}
