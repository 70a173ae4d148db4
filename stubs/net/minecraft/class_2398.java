// Stand-in for Minecraft's ParticleTypes (net.minecraft.particle.ParticleTypes).
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_46911 = new class_2394() {
        @Override
        public String toString() {
            return "minecraft:white_smoke";
        }
    };
}
