// Stand-in for Minecraft's WorldSavePath (net.minecraft.util.WorldSavePath): a path relative to a save's folder.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
