// Stand-in for Minecraft's SpawnHelper (net.minecraft.world.SpawnHelper); no entities are simulated here, so nothing is spawned.
package net.minecraft;

public class class_1948 {
    public static void method_8661(class_5281 world, class_6880<class_1959> biome, class_1923 chunkPos, class_5819 random) {
    }
}
