// Stand-in for Minecraft's Model (net.minecraft.client.data.Model): a parent and the texture keys it needs.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.BiConsumer;
import org.jetbrains.annotations.Nullable;

public class class_4942 {
    private final class_2960 parent;
    private final List<String> requiredTextures;

    public class_4942(@Nullable class_2960 parent, String... requiredTextures) {
        this.parent = parent;
        this.requiredTextures = List.of(requiredTextures);
    }

    public class_2960 method_25846(class_2248 block, class_4944 textures, BiConsumer<class_2960, class_10411> modelCollector) {
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        class_2960 id = class_2960.method_60655(blockId.method_12836(), "block/" + blockId.method_12832());
        modelCollector.accept(id, () -> {
            JsonObject json = new JsonObject();
            if (parent != null) json.addProperty("parent", parent.toString());
            JsonObject texturesJson = new JsonObject();
            for (String key : requiredTextures) {
                // A required key missing from the texture map ends in a NullPointerException here,
                // where Minecraft throws an IllegalStateException naming the key.
                texturesJson.addProperty(key, textures.entries.get(key).toString());
            }
            json.add("textures", texturesJson);
            return json;
        });
        return id;
    }
}
