// Stand-in for Minecraft's NbtCompound (net.minecraft.nbt.NbtCompound): a map from keys to values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    final Map<String, Object> values = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        // Values from the primitive and string setters are stored raw here, so replacing one
        // returns null; Minecraft returns the replaced NBT element.
        Object previous = values.put(key, element);
        return previous instanceof class_2520 e ? e : null;
    }

    public void method_10567(String key, byte value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        Object value = values.get(key);
        return value instanceof String s ? s : value instanceof class_2519 s ? s.value : "";
    }

    public String method_68564(String key, String fallback) {
        Object value = values.get(key);
        return value instanceof String s ? s : value instanceof class_2519 s ? s.value : fallback;
    }

    public int method_68083(String key, int fallback) {
        return values.get(key) instanceof Number n ? n.intValue() : fallback;
    }

    // The compound under key, or an empty one (vanilla's getCompoundOrEmpty).
    public class_2487 getCompound(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
