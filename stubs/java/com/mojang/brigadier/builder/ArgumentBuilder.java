// Stand-in for Brigadier's ArgumentBuilder. A built command is the tree of its builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    /** Whether this node takes the typed word; an argument stores its value under its name. */
    public abstract boolean parse(String word, Map<String, Object> arguments);

    /** Adds this node's completions for the word being typed. */
    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }
}
