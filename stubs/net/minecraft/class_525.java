// Stand-in for Minecraft's CreateWorldScreen (net.minecraft.client.gui.screen.world.CreateWorldScreen): an empty screen opened by show.
package net.minecraft;

public class class_525 extends class_437 {
    private class_525() {
        super(class_2561.method_43471("selectWorld.create"));
    }

    public static void method_31130(class_310 client, Runnable onClosed) {
        client.method_1507(new class_525());
    }
}
