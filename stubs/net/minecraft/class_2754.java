// Stand-in for Minecraft's EnumProperty (net.minecraft.state.property.EnumProperty).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public final class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    /**
     * No check for two values sharing a name, which Minecraft's EnumProperty rejects.
     */
    class_2754(String name, List<T> values) {
        super(name);
        this.values = values;
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, List.of(type.getEnumConstants()));
    }

    @Override
    public List<T> method_11898() {
        return values;
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }

    @Override
    public Optional<T> method_11900(String name) {
        return values.stream().filter(v -> v.method_15434().equals(name)).findFirst();
    }
}
