// Stand-in for Minecraft's EntryListWidget (net.minecraft.client.gui.widget.EntryListWidget): keeps its entries and the selected one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    protected final class_310 field_22740;
    protected final int field_22741;
    private final List<E> entries = new ArrayList<>();
    private E selected;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.field_22741 = itemHeight;
    }

    public List<E> method_25396() {
        return entries;
    }

    protected int method_25321(E entry) {
        entry.x = x;
        entry.y = y + entries.size() * field_22741;
        entries.add(entry);
        return entries.size() - 1;
    }

    public E method_25334() {
        return selected;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    /**
     * In this stub, focus and selection share one field, so the focused entry is always the
     * selected one; Minecraft's list keeps its focused element apart from its selected entry.
     */
    public E method_25336() {
        return selected;
    }

    public class_364 method_25399() {
        return method_25336();
    }

    // Stand-in for EntryListWidget.Entry (net.minecraft.client.gui.widget.EntryListWidget$Entry).
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        int x;
        int y;

        public int method_46426() {
            return x;
        }

        public int method_46427() {
            return y;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);
    }
}
