// Stand-in for Minecraft's client start: the client and its integrated server in one JVM, driven from the console.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Unlike Minecraft's Main, which parses launch options and opens the game window, this one takes
 * player names and runs a console session over an in-process server.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>(List.of(args));
        boolean debug = names.remove("--debug");
        if (names.isEmpty()) {
            System.out.println("Usage: [--debug] NAME... (the first name is the local player)");
            return;
        }
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        for (String logger : List.of("de.Z7534.team.Team", "net.minecraftforge.network.simple.SimpleChannel")) {
            System.setProperty("org.apache.logging.log4j.simplelog." + logger + ".level", debug ? "DEBUG" : "INFO");
        }
        run(names, new File("world"), new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static MinecraftServer run(List<String> names, File world, BufferedReader in, PrintStream out) throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(world);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        new Minecraft(new LocalPlayer(server.m_129896_(), new GameProfile(names.get(0))));
        names.forEach(name -> join(server, name));
        CommandSourceStack console = new CommandSourceStack(server, 4, out);
        LevelRenderer renderer = new LevelRenderer();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); renderer.m_109599_(server.m_6846_().m_11314_(), out)) {
            String[] words = line.trim().split(" ");
            String command = line.startsWith("/") ? line.substring(1) : line;
            try {
                if (line.endsWith("\t")) {
                    server.dispatcher.getCompletionSuggestions(command.substring(0, command.length() - 1), console).list().forEach(out::println);
                } else if (words.length == 2 && words[0].equals("join")) {
                    join(server, words[1]);
                } else if (words.length == 2 && (words[0].equals("respawn") || words[0].equals("dimension"))) {
                    ServerPlayer player = find(server, words[1]);
                    if (player == null) {
                        out.println("No player " + words[1] + " online");
                    } else {
                        MinecraftForge.EVENT_BUS.post(words[0].equals("respawn") ? new PlayerEvent.PlayerRespawnEvent(player) : new PlayerEvent.PlayerChangedDimensionEvent(player));
                    }
                } else if (!line.isBlank()) {
                    server.dispatcher.execute(command, console);
                }
            } catch (CommandSyntaxException e) {
                console.m_81352_(Component.m_237113_(e.getMessage()));
            }
        }
        server.m_129783_().m_8895_().save();
        return server;
    }

    private static void join(MinecraftServer server, String name) {
        ServerPlayer player = find(server, name);
        if (player == null) {
            player = new ServerPlayer(server, new GameProfile(name));
            server.m_6846_().m_11314_().add(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static ServerPlayer find(MinecraftServer server, String name) {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_6302_().equals(name)).findFirst().orElse(null);
    }
}
