// Stand-in for Minecraft's chat Component: a literal text with its style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private Style style = new Style(null, false);

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public Component m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Component m_130940_(ChatFormatting color) {
        return m_130938_(style -> style.m_131140_(color));
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return style + text;
    }
}
