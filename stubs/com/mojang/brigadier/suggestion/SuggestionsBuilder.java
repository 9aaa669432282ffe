// Stand-in for Brigadier's SuggestionsBuilder: completions that replace the input from a start offset.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> lines = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    public int getStart() {
        return start;
    }

    public SuggestionsBuilder createOffset(int start) {
        return new SuggestionsBuilder(input, start);
    }

    /**
     * Stores the whole resulting line, where Brigadier records the text together with its range.
     */
    public SuggestionsBuilder suggest(String text) {
        lines.add(input.substring(0, start) + text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(lines));
    }
}
