// Stand-in for Minecraft's Item (net.minecraft.item.Item).
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    /**
     * Ignores the settings, whereas the game's Item reads its components and other properties from
     * them.
     */
    public class_1792(class_1793 settings) {
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
    }

    public interface class_9635 {
    }
}
