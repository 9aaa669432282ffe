// Stand-in for Minecraft's SharedSuggestionProvider: suggests the options that start with what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class SharedSuggestionProvider {
    public static CompletableFuture<Suggestions> m_82970_(Iterable<String> options, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        for (String option : options) {
            // Prefix only; Minecraft also matches after underscores.
            if (option.startsWith(typed)) {
                builder.suggest(option);
            }
        }
        return builder.buildFuture();
    }
}
