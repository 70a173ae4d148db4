// Stand-in for Minecraft's GrassTintSource (net.minecraft.client.render.item.tint.GrassTintSource).
package net.minecraft;

import com.google.gson.JsonObject;

public record class_10400(float temperature, float downfall) {
    public class_10400() {
        this(0.5F, 1.0F);
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:grass");
        json.addProperty("temperature", temperature);
        json.addProperty("downfall", downfall);
        return json;
    }
}
