// Stand-in for Minecraft's BlockStateModelGenerator (net.minecraft.client.data.BlockStateModelGenerator): hands blockstates, models and item models to its collectors.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;

public class class_4910 {
    public static final class_10804 field_56781 = v -> new class_813(v.model(), v.x(), v.y(), v.z(), true);
    public static final class_10804 field_56782 = v -> new class_813(v.model(), class_10821.field_57030, v.y(), v.z(), v.uvlock());
    public static final class_10804 field_56783 = v -> new class_813(v.model(), class_10821.field_57031, v.y(), v.z(), v.uvlock());
    public static final class_10804 field_56784 = v -> new class_813(v.model(), class_10821.field_57032, v.y(), v.z(), v.uvlock());
    public static final class_10804 field_56785 = v -> v.method_67942(class_10821.field_57030);
    public static final class_10804 field_56786 = v -> v.method_67942(class_10821.field_57031);
    public static final class_10804 field_56787 = v -> v.method_67942(class_10821.field_57032);

    public final Consumer<class_4925> field_22830;
    public final BiConsumer<class_2960, class_10411> field_22831;
    private final BiConsumer<class_2960, class_10411> itemModelCollector;

    public class_4910(Consumer<class_4925> blockStateCollector, BiConsumer<class_2960, class_10411> itemModelCollector, BiConsumer<class_2960, class_10411> modelCollector) {
        this.field_22830 = blockStateCollector;
        this.itemModelCollector = itemModelCollector;
        this.field_22831 = modelCollector;
    }

    public static class_813 method_67806(class_2960 model) {
        return new class_813(model);
    }

    public static class_807 method_67833(class_813... variants) {
        return new class_807(List.of(variants));
    }

    public static class_807 method_67835(class_2960 model) {
        return method_67833(method_67806(model));
    }

    public static class_4925 method_25644(class_2248 block, class_807 variant) {
        return class_4925.method_67853(block, variant);
    }

    public void method_51463(class_2248 block) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        field_22830.accept(method_25644(block, method_67835(class_2960.method_60655(id.method_12836(), "block/" + id.method_12832()))));
    }

    public void method_25623(class_2248 block, class_2960 parentModel) {
        registerItemModel(block, parentModel, null);
    }

    public void method_65402(class_2248 block, class_2960 model, class_10400 tint) {
        registerItemModel(block, model, tint);
    }

    private void registerItemModel(class_2248 block, class_2960 model, @Nullable class_10400 tint) {
        itemModelCollector.accept(class_7923.field_41175.method_10221(block), () -> {
            JsonObject modelJson = new JsonObject();
            modelJson.addProperty("type", "minecraft:model");
            modelJson.addProperty("model", model.toString());
            if (tint != null) {
                JsonArray tints = new JsonArray();
                tints.add(tint.toJson());
                modelJson.add("tints", tints);
            }
            JsonObject json = new JsonObject();
            json.add("model", modelJson);
            return json;
        });
    }
}
