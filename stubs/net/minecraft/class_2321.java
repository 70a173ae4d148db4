// Stand-in for Minecraft's SuggestionProviders (net.minecraft.command.suggestion.SuggestionProviders): providers registered by id.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.Map;

public class class_2321 {
    private static final Map<class_2960, SuggestionProvider<class_2172>> REGISTRY = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <S extends class_2172> SuggestionProvider<S> method_10022(class_2960 id, SuggestionProvider<class_2172> provider) {
        // A repeated id silently replaces the old provider here; vanilla throws
        // IllegalArgumentException.
        REGISTRY.put(id, provider);
        return (context, builder) -> provider.getSuggestions((CommandContext<class_2172>) (CommandContext<?>) context, builder);
    }
}
