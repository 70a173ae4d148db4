// Stand-in for Minecraft's ReadableContainer (net.minecraft.world.chunk.ReadableContainer).
package net.minecraft;

public interface class_7522<T> {
    T get(int x, int y, int z);

    class_2841<T> method_44350();
}
