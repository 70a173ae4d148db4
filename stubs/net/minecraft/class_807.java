// Stand-in for Minecraft's WeightedVariant (net.minecraft.client.render.model.json.WeightedVariant): equally weighted model variants.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.List;

public final class class_807 {
    private final List<class_813> variants;

    public class_807(List<class_813> variants) {
        this.variants = List.copyOf(variants);
    }

    public class_807 method_67929(class_10804 operator) {
        return new class_807(variants.stream().map(operator).toList());
    }

    JsonElement toJson() {
        if (variants.size() == 1) {
            return variants.getFirst().toJson();
        }
        JsonArray array = new JsonArray();
        variants.forEach(variant -> array.add(variant.toJson()));
        return array;
    }
}
