// Stand-in for Minecraft's Random (net.minecraft.util.math.random.Random).
package net.minecraft;

public abstract class class_5819 {
    abstract void setSeed(long seed);

    abstract long nextLong();

    public abstract int method_43048(int bound);

    public abstract float method_43057();

    public abstract double method_43058();

    public int method_43051(int min, int max) {
        return min + method_43048(max - min);
    }
}
