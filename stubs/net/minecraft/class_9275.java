// Stand-in for Minecraft's BlockStateComponent (net.minecraft.component.type.BlockStateComponent): property names mapped to values.
package net.minecraft;

import java.util.Map;

public final class class_9275 {
    private final Map<String, String> properties;

    public class_9275(Map<String, String> properties) {
        this.properties = properties;
    }

    public class_2680 method_57415(class_2680 state) {
        class_2689<class_2248, class_2680> manager = state.method_26204().method_9595();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            class_2769<?> property = manager.method_11663(entry.getKey());
            if (property != null) {
                state = with(state, property, entry.getValue());
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    @Override
    public String toString() {
        // Gives "BlockStateComponent" followed by the map, such as
        // BlockStateComponent{facing=north}. Minecraft's record form also names the properties
        // field.
        return "BlockStateComponent" + properties;
    }
}
