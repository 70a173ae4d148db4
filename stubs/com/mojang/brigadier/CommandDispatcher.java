// Stand-in for brigadier's CommandDispatcher (com.mojang.brigadier.CommandDispatcher).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    public static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    public static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        // This returns the node the root holds. After merging into an existing literal that is the
        // older node, whereas brigadier returns the newly built one.
        return root.getChild(command.getLiteral());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getException() != null) {
                throw parse.getException();
            }
            throw (parse.getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).create();
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) {
            throw UNKNOWN_COMMAND.create();
        }
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String command, S source) {
        CommandContext<S> context = new CommandContext<>(source, command, new LinkedHashMap<>(), null);
        return parseNodes(root, new StringReader(command), context, List.of(), List.of());
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContext<S> context, List<CommandNode<S>> nodes, List<Integer> starts) {
        ParseResults<S> best = null;
        CommandSyntaxException error = null;
        List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
        // Every usable child is tried, literals first. Brigadier instead tries only the literal
        // named by the next word, or else only the argument children.
        children.sort(Comparator.comparing(child -> !child.isLiteral()));
        for (CommandNode<S> child : children) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            CommandContext<S> childContext = context.copy();
            try {
                child.parse(childReader, childContext);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.create();
                }
            } catch (CommandSyntaxException e) {
                if (!child.isLiteral()) {
                    // Only the last argument failure is kept. Brigadier collects every child's
                    // failure, literals included.
                    error = e;
                }
                continue;
            }
            childContext.setCommand(child.getCommand());
            List<CommandNode<S>> childNodes = new ArrayList<>(nodes);
            childNodes.add(child);
            List<Integer> childStarts = new ArrayList<>(starts);
            childStarts.add(reader.getCursor());
            ParseResults<S> result;
            if (childReader.canRead(2)) {
                childReader.skip();
                result = parseNodes(child, childReader, childContext, childNodes, childStarts);
            } else {
                result = new ParseResults<>(childContext, childNodes, childStarts, childReader, null);
            }
            // The furthest cursor wins here, whereas brigadier prefers a result that read all
            // input, then one without errors.
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()
                    || result.getReader().getCursor() == best.getReader().getCursor() && best.getContext().getCommand() == null && result.getContext().getCommand() != null) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, nodes, starts, reader, error);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        StringReader reader = parse.getReader();
        List<CommandNode<S>> nodes = parse.getNodes();
        CommandNode<S> parent;
        int start;
        if (reader.canRead() || nodes.isEmpty()) {
            parent = nodes.isEmpty() ? root : nodes.getLast();
            start = reader.getCursor();
            if (reader.canRead() && reader.peek() == ' ' && !nodes.isEmpty()) {
                start++;
            }
        } else {
            parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2) : root;
            start = parse.getStarts().getLast();
        }
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.getContext().getSource())) {
                continue;
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
            if (child.isLiteral()) {
                if (child.getName().startsWith(builder.getRemainingLowerCase())) {
                    all.addAll(builder.suggest(child.getName()).build().getList());
                }
            } else if (child.getCustomSuggestions() != null) {
                try {
                    all.addAll(child.getCustomSuggestions().getSuggestions(parse.getContext(), builder).join().getList());
                } catch (CommandSyntaxException e) {
                    // A throwing provider fails the whole future here, whereas brigadier ignores
                    // the exception and keeps the other suggestions.
                    return CompletableFuture.failedFuture(e);
                }
            }
        }
        // Duplicates are kept, unlike brigadier's merge.
        all.sort(Comparator.comparing(Suggestion::getText));
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
