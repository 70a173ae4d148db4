// Stand-in for Minecraft's CyclingButtonWidget (net.minecraft.client.gui.widget.CyclingButtonWidget): each press moves to the next value; its message reads "Option: Value".
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_5679<T> callback;
    private int index;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, T value, Function<T, class_2561> valueToText, class_5679<T> callback) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.values = values;
        this.valueToText = valueToText;
        this.callback = callback;
        this.index = values.indexOf(value);
        this.value = value;
        method_25355(composeText(value));
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    @Override
    public void method_25306() {
        // Every press steps forward here; Minecraft steps backward when Shift is held.
        index = Math.floorMod(index + 1, values.size());
        value = values.get(index);
        method_25355(composeText(value));
        callback.onValueChange(this, value);
    }

    public T getValue() {
        return value;
    }

    private class_2561 composeText(T value) {
        return class_2561.method_43470(optionText.getString() + ": " + valueToText.apply(value).getString());
    }

    // Stand-in for CyclingButtonWidget.Builder (net.minecraft.client.gui.widget.CyclingButtonWidget$Builder).
    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T value;

        public class_5677(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        public class_5677<T> method_32620(Collection<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.value = value;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679<T> callback) {
            // With no values and no initial value, getFirst throws NoSuchElementException here,
            // where Minecraft throws an IllegalStateException for a button without values.
            T initial = value != null ? value : values.getFirst();
            return new class_5676<>(x, y, width, height, optionText, values, initial, valueToText, callback);
        }
    }

    // Stand-in for CyclingButtonWidget.UpdateCallback (net.minecraft.client.gui.widget.CyclingButtonWidget$UpdateCallback).
    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
