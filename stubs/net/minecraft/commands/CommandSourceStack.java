// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level, and where replies go.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final PrintStream out;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, PrintStream out) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.out = out;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public ServerLevel m_81372_() {
        return server.m_129783_();
    }

    /**
     * Adds Error: here; Minecraft's shows the text in red.
     */
    public void m_81352_(Component message) {
        out.println("Error: " + message);
    }

    /**
     * Ignores broadcastToOps, which Minecraft uses to notify operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        out.println(message.get());
    }
}
