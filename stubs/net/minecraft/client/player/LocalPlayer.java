// Stand-in for Minecraft's LocalPlayer: the player this client plays as.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * Reads the server's scoreboard; a real client keeps its own.
     */
    public LocalPlayer(ServerScoreboard scoreboard, GameProfile profile) {
        super(scoreboard, profile);
    }
}
