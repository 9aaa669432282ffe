// Stand-in for Brigadier's ArgumentType: turns one word, or the rest of the line, into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses a String; Brigadier's reads a StringReader.
 */
public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
