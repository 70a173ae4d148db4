// Stand-in for Minecraft's RandomSeed (net.minecraft.util.math.random.RandomSeed).
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public class class_6673 {
    public static long method_39001() {
        return ThreadLocalRandom.current().nextLong();
    }
}
