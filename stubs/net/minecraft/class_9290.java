// Stand-in for Minecraft's LoreComponent (net.minecraft.component.type.LoreComponent): lines of lore text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9290 {
    public static final class_9290 field_49340 = new class_9290(List.of());
    private final List<class_2561> lines;

    private class_9290(List<class_2561> lines) {
        this.lines = lines;
    }

    public class_9290 method_57499(class_2561 line) {
        List<class_2561> lines = new ArrayList<>(this.lines);
        lines.add(line);
        return new class_9290(List.copyOf(lines));
    }

    @Override
    public String toString() {
        return "Lore" + lines;
    }
}
