// Stand-in for Brigadier's CommandDispatcher: the command tree, parsing, running and completing a line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    private record Parsed<S>(ArgumentBuilder<S> node, int cursor) {}

    /**
     * Returns nothing, where Brigadier's register returns the built literal node.
     */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = parse(input, context, false).node;
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }

    /**
     * Takes the raw line and the source and returns the suggestions at once, where Brigadier takes
     * parse results and returns a CompletableFuture.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Parsed<S> parsed = parse(input, context, true);
        List<String> lines = new ArrayList<>();
        for (ArgumentBuilder<S> child : visible(parsed.node, source)) {
            SuggestionsBuilder builder = new SuggestionsBuilder(input, parsed.cursor);
            if (child.type == null && child.name.startsWith(builder.getRemaining())) {
                builder.suggest(child.name);
            }
            lines.addAll((child.suggestions != null ? child.suggestions.getSuggestions(context, builder) : builder.buildFuture()).join().list());
        }
        return new Suggestions(lines);
    }

    // Walks the tree word by word; when completing it stops before the last word or a greedy argument.
    private Parsed<S> parse(String input, CommandContext<S> context, boolean completing) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        int cursor = 0;
        while (cursor < input.length()) {
            int end = input.indexOf(' ', cursor);
            if (completing && end < 0) {
                break;
            }
            ArgumentBuilder<S> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S> child : visible(node, context.getSource())) {
                boolean greedy = child.type != null && child.type.greedy();
                if (completing && greedy) {
                    return new Parsed<>(node, cursor);
                }
                String text = input.substring(cursor, greedy || end < 0 ? input.length() : end);
                try {
                    if (child.type != null) {
                        context.arguments.put(child.name, child.type.parse(text));
                    } else if (!text.equals(child.name)) {
                        continue;
                    }
                    next = child;
                    cursor += text.length() + 1;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        return new Parsed<>(node, Math.min(cursor, input.length()));
    }

    private List<ArgumentBuilder<S>> visible(ArgumentBuilder<S> node, S source) {
        return node.children.values().stream().filter(child -> child.requirement.test(source)).toList();
    }
}
