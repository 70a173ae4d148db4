// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): a string with appended parts and a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final StringBuilder string;
    private class_2583 style = class_2583.field_24360;

    class_5250(String string) {
        this.string = new StringBuilder(string);
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27693(String string) {
        // Appended strings join one buffer under a single style here, where Minecraft adds each as
        // a sibling text with its own style.
        this.string.append(string);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public String getString() {
        return string.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
