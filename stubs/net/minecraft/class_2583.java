// Stand-in for Minecraft's Style (net.minecraft.text.Style).
package net.minecraft;

/**
 * Equality is identity in this stub, unlike Minecraft's Style, which compares its fields.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);
    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(Integer color, Boolean bold, Boolean italic, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, italic, clickEvent, hoverEvent);
    }

    /**
     * Only the formatting's color is applied here, unlike Minecraft, which also turns modifiers
     * such as bold into flags.
     */
    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting.colorValue, bold, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, italic, clickEvent, hoverEvent);
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, italic, clickEvent, hoverEvent);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", clickEvent=" + clickEvent + ", hoverEvent=" + hoverEvent + "}";
    }
}
