// Stand-in for Minecraft's LevelRenderer: a frame as text, one line for each other player with team and outline.
package net.minecraft.client.renderer;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixins;

public class LevelRenderer {
    /**
     * Prints one text line for each other player, where Minecraft's LevelRenderer draws the level
     * graphically.
     */
    public void m_109599_(List<? extends Player> players, PrintStream out) {
        Minecraft minecraft = Minecraft.m_91087_();
        for (Player player : players) {
            if (player.m_6302_().equals(minecraft.f_91074_.m_6302_())) {
                continue;
            }
            String line = "[frame] " + player.m_6302_() + ": " + (player.m_5647_() != null ? player.m_5647_() : "no team");
            if (minecraft.m_91314_(player)) {
                Object color = Mixins.apply(LevelRenderer.class, "m_109599_", "Lnet/minecraft/world/entity/Entity;m_19876_()I", player);
                line += String.format(" outline=#%06X", color != null ? (int) color : player.m_19876_());
            }
            out.println(line);
        }
    }
}
