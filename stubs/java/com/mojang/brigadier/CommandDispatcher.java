// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs typed command lines
// (without their '/') and lists the completions for a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = follow(words, words.length, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = follow(words, words.length - 1, arguments);
        if (node == null) return List.of();
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            child.listSuggestions(context, builder);
        }
        return builder.build().getList();
    }

    /** The node reached by the first count words, or null where the tree takes none of them. */
    private ArgumentBuilder<S, ?> follow(String[] words, int count, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count && node != null; i++) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child.parse(words[i], arguments)) {
                    next = child;
                    break;
                }
            }
            node = next;
        }
        return node;
    }
}
