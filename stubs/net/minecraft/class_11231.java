// Stand-in for Minecraft's TextureSetup (net.minecraft.client.texture.TextureSetup): only the empty setup exists.
package net.minecraft;

public final class class_11231 {
    private static final class_11231 EMPTY = new class_11231();

    private class_11231() {
    }

    public static class_11231 method_70899() {
        return EMPTY;
    }
}
