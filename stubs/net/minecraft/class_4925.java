// Stand-in for Minecraft's VariantsBlockModelDefinitionCreator (net.minecraft.client.data.VariantsBlockModelDefinitionCreator): a block's "variants" blockstate.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public class class_4925 {
    private final class_2248 block;
    private final Map<String, class_807> variants;

    private class_4925(class_2248 block, Map<String, class_807> variants) {
        this.block = block;
        this.variants = variants;
    }

    public static class_4925 method_67853(class_2248 block, class_807 variant) {
        return new class_4925(block, Map.of("", variant));
    }

    public static class_10796 method_67852(class_2248 block) {
        return new class_10796(block);
    }

    public class_2248 getBlock() {
        return block;
    }

    public JsonElement get() {
        JsonObject variantsJson = new JsonObject();
        variants.forEach((key, variant) -> variantsJson.add(key, variant.toJson()));
        JsonObject json = new JsonObject();
        json.add("variants", variantsJson);
        return json;
    }

    // Stand-in for VariantsBlockModelDefinitionCreator.Empty (net.minecraft.client.data.VariantsBlockModelDefinitionCreator$Empty).
    public static class class_10796 {
        private final class_2248 block;

        class_10796(class_2248 block) {
            this.block = block;
        }

        public class_4925 method_67859(class_4926<class_807> map) {
            return new class_4925(block, map.variants);
        }
    }
}
