// Stand-in for brigadier's ParseResults (com.mojang.brigadier.ParseResults).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final List<CommandNode<S>> nodes;
    private final List<Integer> starts;
    private final StringReader reader;
    /**
     * Only one exception is held here, whereas brigadier keeps a map of failures per node.
     */
    private final CommandSyntaxException exception;

    public ParseResults(CommandContext<S> context, List<CommandNode<S>> nodes, List<Integer> starts, StringReader reader, CommandSyntaxException exception) {
        this.context = context;
        this.nodes = nodes;
        this.starts = starts;
        this.reader = reader;
        this.exception = exception;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public List<CommandNode<S>> getNodes() {
        return nodes;
    }

    public List<Integer> getStarts() {
        return starts;
    }

    public StringReader getReader() {
        return reader;
    }

    public CommandSyntaxException getException() {
        return exception;
    }
}
