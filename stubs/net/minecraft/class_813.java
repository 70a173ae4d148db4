// Stand-in for Minecraft's ModelVariant (net.minecraft.client.render.model.json.ModelVariant): a model id with rotations and uv lock.
package net.minecraft;

import com.google.gson.JsonObject;

public record class_813(class_2960 model, class_10821 x, class_10821 y, class_10821 z, boolean uvlock) {
    public class_813(class_2960 model) {
        this(model, class_10821.field_57029, class_10821.field_57029, class_10821.field_57029, false);
    }

    public class_813 method_67942(class_10821 rotation) {
        return new class_813(model, x, rotation, z, uvlock);
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.toString());
        if (x != class_10821.field_57029) json.addProperty("x", x.ordinal() * 90);
        if (y != class_10821.field_57029) json.addProperty("y", y.ordinal() * 90);
        if (z != class_10821.field_57029) json.addProperty("z", z.ordinal() * 90);
        if (uvlock) json.addProperty("uvlock", true);
        return json;
    }
}
