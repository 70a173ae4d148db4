// Stand-in for Minecraft's CheckedRandom (net.minecraft.util.math.random.CheckedRandom): a seeded linear congruential random.
package net.minecraft;

import java.util.Random;

public class class_5820 extends class_5819 {
    /**
     * Calls go straight to java.util.Random with no check for use from several threads at once.
     * Minecraft's CheckedRandom fails when its seed is changed by two threads at the same time.
     */
    private final Random random;

    public class_5820(long seed) {
        this.random = new Random(seed);
    }

    @Override
    void setSeed(long seed) {
        random.setSeed(seed);
    }

    @Override
    long nextLong() {
        return random.nextLong();
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }

    @Override
    public double method_43058() {
        return random.nextDouble();
    }
}
