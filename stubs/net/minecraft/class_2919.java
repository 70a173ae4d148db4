// Stand-in for Minecraft's ChunkRandom (net.minecraft.util.math.random.ChunkRandom): seeds its base random from world seed and chunk.
package net.minecraft;

public class class_2919 extends class_5819 {
    private final class_5819 base;

    public class_2919(class_5819 base) {
        this.base = base;
    }

    public long method_12661(long worldSeed, int blockX, int blockZ) {
        setSeed(worldSeed);
        long a = nextLong() | 1L;
        long b = nextLong() | 1L;
        long seed = (long) blockX * a + (long) blockZ * b ^ worldSeed;
        setSeed(seed);
        return seed;
    }

    public void method_12663(long worldSeed, int chunkX, int chunkZ) {
        setSeed(worldSeed);
        long a = nextLong();
        long b = nextLong();
        setSeed((long) chunkX * a ^ (long) chunkZ * b ^ worldSeed);
    }

    @Override
    void setSeed(long seed) {
        base.setSeed(seed);
    }

    @Override
    long nextLong() {
        return base.nextLong();
    }

    @Override
    public int method_43048(int bound) {
        return base.method_43048(bound);
    }

    @Override
    public float method_43057() {
        return base.method_43057();
    }

    @Override
    public double method_43058() {
        return base.method_43058();
    }
}
