// Stand-in for Minecraft's BlockStateVariantMap (net.minecraft.client.data.BlockStateVariantMap): property values -> variant.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_4926<V> {
    final Map<String, V> variants = new LinkedHashMap<>();

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> class_4928<class_807, T1, T2> method_67865(class_2769<T1> first, class_2769<T2> second) {
        return new class_4928<>(first, second);
    }

    // Stand-in for BlockStateVariantMap.DoubleProperty (net.minecraft.client.data.BlockStateVariantMap$DoubleProperty).
    public static class class_4928<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends class_4926<V> {
        private final class_2769<T1> first;
        private final class_2769<T2> second;

        class_4928(class_2769<T1> first, class_2769<T2> second) {
            this.first = first;
            this.second = second;
        }

        public class_4928<V, T1, T2> method_25798(T1 firstValue, T2 secondValue, V variant) {
            // A repeated pair of values silently replaces the earlier variant here, whereas
            // Minecraft's map throws an IllegalStateException when a combination is defined twice.
            variants.put(first.method_11899() + "=" + first.method_11901(firstValue) + "," + second.method_11899() + "=" + second.method_11901(secondValue), variant);
            return this;
        }
    }
}
