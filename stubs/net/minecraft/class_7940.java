// Stand-in for Minecraft's MultilineTextWidget (net.minecraft.client.gui.widget.MultilineTextWidget): a label with a wrap width.
package net.minecraft;

public class class_7940 extends class_339 {
    private int maxWidth = Integer.MAX_VALUE;
    private boolean centered;

    public class_7940(int x, int y, class_2561 message, class_327 textRenderer) {
        // The height stays one line here; the game wraps the text to the width and grows to fit
        // it.
        super(x, y, 0, 9, message);
    }

    public class_7940 method_48984(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public class_7940 method_48981(boolean centered) {
        this.centered = centered;
        return this;
    }
}
