// Stand-in for Minecraft's Models (net.minecraft.client.data.Models).
package net.minecraft;

public class class_4943 {
    public static final class_4942 field_22908 = new class_4942(null, "particle");
}
