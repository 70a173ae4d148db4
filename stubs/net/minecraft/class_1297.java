// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity).
package net.minecraft;

public class class_1297 {
    private final class_5819 random = new class_5820(class_6673.method_39001());
    boolean sneaking;
    class_2350 facing = class_2350.field_11043;

    public boolean method_5715() {
        return sneaking;
    }

    /**
     * Silent here; Minecraft plays the sound.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    public class_5819 method_59922() {
        return random;
    }
}
