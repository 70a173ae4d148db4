// Stand-in for Minecraft's EnvironmentAttributeMap (net.minecraft.world.attribute.EnvironmentAttributeMap).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_12199 {
    private final Map<class_12197<?>, Object> values;

    private class_12199(Map<class_12197<?>, Object> values) {
        this.values = values;
    }

    public static class_12200 method_75661() {
        return new class_12200();
    }

    @SuppressWarnings("unchecked")
    public <V> V get(class_12197<V> attribute) {
        return (V) values.get(attribute);
    }

    public static class class_12200 {
        private final Map<class_12197<?>, Object> values = new LinkedHashMap<>();

        public <V> class_12200 method_75674(class_12197<V> attribute, V value) {
            values.put(attribute, value);
            return this;
        }

        public class_12199 method_75672() {
            return new class_12199(values);
        }
    }
}
