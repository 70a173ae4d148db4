// Stand-in for Minecraft's TitleScreen (net.minecraft.client.gui.screen.TitleScreen).
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    /**
     * Adds no widgets; Minecraft's title screen adds its menu buttons here.
     */
    @Override
    protected void method_25426() {
    }
}
