// Stand-in for Minecraft's InputUtil (net.minecraft.client.util.InputUtil).
package net.minecraft;

public class class_3675 {
    // Stand-in for InputUtil.Type (net.minecraft.client.util.InputUtil$Type).
    public enum class_307 {
        field_1668
    }
}
