// Stand-in for Minecraft's ComponentMap (net.minecraft.component.ComponentMap): component types mapped to values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9323 {
    final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    public boolean method_57832(class_9331<?> type) {
        return values.containsKey(type);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
