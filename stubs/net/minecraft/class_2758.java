// Stand-in for Minecraft's IntProperty (net.minecraft.state.property.IntProperty).
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;

    /**
     * Bounds go unchecked here; Minecraft's IntProperty rejects a negative min or a max not above
     * min.
     */
    private class_2758(String name, int min, int max) {
        super(name);
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    @Override
    public List<Integer> method_11898() {
        return values;
    }

    @Override
    public String method_11901(Integer value) {
        return value.toString();
    }

    @Override
    public Optional<Integer> method_11900(String name) {
        return values.stream().filter(v -> v.toString().equals(name)).findFirst();
    }
}
