// Stand-in for Minecraft's TextWidget (net.minecraft.client.gui.widget.TextWidget): a label.
package net.minecraft;

public class class_7842 extends class_339 {
    public class_7842(class_2561 message, class_327 textRenderer) {
        super(0, 0, 0, 9, message);
    }
}
