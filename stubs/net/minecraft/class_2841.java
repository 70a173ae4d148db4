// Stand-in for Minecraft's PalettedContainer (net.minecraft.world.chunk.PalettedContainer): a cube of values, edge cells per axis.
package net.minecraft;

import java.util.Arrays;

public class class_2841<T> implements class_7522<T> {
    private final int edge;
    private final Object[] values;

    public class_2841(int edge, T initial) {
        this.edge = edge;
        this.values = new Object[edge * edge * edge];
        Arrays.fill(values, initial);
    }

    private class_2841(int edge, Object[] values) {
        this.edge = edge;
        this.values = values;
    }

    private int index(int x, int y, int z) {
        return (y * edge + z) * edge + x;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    /**
     * No lock here; Minecraft's container fails when two threads touch it at once.
     */
    @SuppressWarnings("unchecked")
    public T method_16678(int x, int y, int z, T value) {
        int index = index(x, y, z);
        T old = (T) values[index];
        values[index] = value;
        return old;
    }

    @Override
    public class_2841<T> method_44350() {
        return new class_2841<>(edge, values.clone());
    }
}
