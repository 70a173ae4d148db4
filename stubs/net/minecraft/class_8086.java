// Stand-in for Minecraft's GridScreenTab (net.minecraft.client.gui.tab.GridScreenTab): a titled tab holding a grid.
package net.minecraft;

public class class_8086 {
    private final class_2561 title;
    protected final class_7845 field_42139 = new class_7845();

    public class_8086(class_2561 title) {
        this.title = title;
    }
}
