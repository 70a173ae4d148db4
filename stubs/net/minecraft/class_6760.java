// Stand-in for Minecraft's OrderedTick (net.minecraft.world.tick.OrderedTick).
package net.minecraft;

public record class_6760<T>(T type, class_2338 pos) {
    public static <T> class_6760<T> method_39410(T type, class_2338 pos) {
        return new class_6760<>(type, pos);
    }
}
