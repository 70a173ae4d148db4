// Stand-in for Minecraft's ModelVariantOperator (net.minecraft.client.render.model.json.ModelVariantOperator).
package net.minecraft;

import java.util.function.UnaryOperator;

@FunctionalInterface
public interface class_10804 extends UnaryOperator<class_813> {
    class_10805<class_10821> field_64587 = rotation -> variant -> new class_813(variant.model(), variant.x(), variant.y(), rotation, variant.uvlock());

    // Stand-in for ModelVariantOperator.Settings (net.minecraft.client.render.model.json.ModelVariantOperator$Settings).
    @FunctionalInterface
    interface class_10805<T> {
        class_10804 withValue(T value);
    }
}
