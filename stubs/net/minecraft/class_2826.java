// Stand-in for Minecraft's ChunkSection (net.minecraft.world.chunk.ChunkSection): 16x16x16 block states and 4x4x4 biomes.
package net.minecraft;

public class class_2826 {
    private final class_2841<class_2680> blockStates = new class_2841<>(16, class_2246.field_10124.method_9564());
    /**
     * Biomes start as null until method_38291 fills them; Minecraft's sections start filled with
     * plains.
     */
    private class_7522<class_6880<class_1959>> field_34556 = new class_2841<>(4, null);

    public class_2680 getBlockState(int x, int y, int z) {
        return blockStates.get(x, y, z);
    }

    public class_2680 setBlockState(int x, int y, int z, class_2680 state) {
        return blockStates.method_16678(x, y, z, state);
    }

    public class_6880<class_1959> getBiome(int x, int y, int z) {
        return field_34556.get(x, y, z);
    }

    public void method_38291(class_6780 biomeSupplier, class_6544.class_6552 sampler, int x, int y, int z) {
        class_2841<class_6880<class_1959>> container = field_34556.method_44350();
        for (int dx = 0; dx < 4; dx++) {
            for (int dy = 0; dy < 4; dy++) {
                for (int dz = 0; dz < 4; dz++) {
                    container.method_16678(dx, dy, dz, biomeSupplier.method_38109(x + dx, y + dy, z + dz, sampler));
                }
            }
        }
        this.field_34556 = container;
    }
}
