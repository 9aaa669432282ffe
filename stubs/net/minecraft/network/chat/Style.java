// Stand-in for Minecraft's Style: colour and bold; the console shows them as [colour,bold].
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold) {
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold);
    }

    public Style m_131136_(boolean bold) {
        return new Style(color, bold);
    }

    @Override
    public String toString() {
        return color == null ? "" : "[" + color.m_126666_() + (bold ? ",bold] " : "] ");
    }
}
