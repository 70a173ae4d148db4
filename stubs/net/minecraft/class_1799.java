// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack): an item with its components.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    /**
     * Starts empty; Minecraft's stacks also carry their item's default components.
     */
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.method_57832(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.values.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.values.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.values.remove(type);
    }

    public class_9323 method_57353() {
        return components;
    }

    @Override
    public String toString() {
        // The count is always printed as 1; Minecraft prints the stack's count.
        return "1 " + method_7909();
    }
}
