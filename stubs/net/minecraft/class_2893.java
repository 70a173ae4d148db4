// Stand-in for Minecraft's GenerationStep (net.minecraft.world.gen.GenerationStep).
package net.minecraft;

public class class_2893 {
    public enum class_2895 {
        field_25186
    }
}
