// Stand-in for Minecraft's integrated server: overworld, scoreboard, players and commands of one world folder.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    public static MinecraftServer current;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel overworld;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(File world) {
        overworld = new ServerLevel(this, new DimensionDataStorage(new File(world, "data")));
        current = this;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public ServerScoreboard m_129896_() {
        return scoreboard;
    }

    public PlayerList m_6846_() {
        return playerList;
    }
}
