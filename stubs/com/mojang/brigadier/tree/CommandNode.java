// Stand-in for brigadier's CommandNode (com.mojang.brigadier.tree.CommandNode); literal and argument nodes in one class.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private static final SimpleCommandExceptionType EXPECTED_LITERAL = new SimpleCommandExceptionType(new LiteralMessage("Expected literal"));
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> customSuggestions;
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> customSuggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.customSuggestions = customSuggestions;
    }

    public String getName() {
        return name;
    }

    /**
     * A null type marks a literal, whereas brigadier uses separate literal, argument and root node
     * classes.
     */
    public boolean isLiteral() {
        return type == null;
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return customSuggestions;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> child : node.getChildren()) {
            existing.addChild(child);
        }
    }

    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (type != null) {
            // The bare value is stored, whereas brigadier also records the consumed range.
            context.putArgument(name, type.parse(reader));
            return;
        }
        int start = reader.getCursor();
        int end = start + name.length();
        if (!reader.getString().startsWith(name, start) || end < reader.getString().length() && reader.getString().charAt(end) != ' ') {
            // The message leaves out the expected literal, which brigadier includes.
            throw EXPECTED_LITERAL.create();
        }
        reader.setCursor(end);
    }
}
