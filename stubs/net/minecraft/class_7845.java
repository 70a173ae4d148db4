// Stand-in for Minecraft's GridWidget (net.minecraft.client.gui.widget.GridWidget): keeps its widgets in add order; no layout is computed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_7845 {
    private final List<class_8021> children = new ArrayList<>();
    private int rowSpacing;
    private int columnSpacing;

    public class_7845 method_48637(int spacing) {
        this.rowSpacing = spacing;
        this.columnSpacing = spacing;
        return this;
    }

    public class_7847 method_46457() {
        return new class_7847();
    }

    public class_7939 method_47610(int columns) {
        return new class_7939();
    }

    // Stand-in for GridWidget.Adder (net.minecraft.client.gui.widget.GridWidget$Adder).
    public final class class_7939 {
        public <T extends class_8021> T method_47615(T widget, class_7847 positioner) {
            children.add(widget);
            return widget;
        }
    }
}
