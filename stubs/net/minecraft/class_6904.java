// Stand-in for Minecraft's SaveLoader (net.minecraft.server.SaveLoader): a save's registries, seed and dimensions, read from its level.dat.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Minecraft's SaveLoader holds the resource manager, data-pack contents, combined registries and
 * save properties; this record instead keeps the seed and a dimension map read from level.dat.
 */
public record class_6904(class_5455 registries, long seed, Map<class_5321<class_1937>, Dimension> dimensions) {
    public record Dimension(class_2794 generator, int minY, int height) {
    }

    public static class_6904 load(class_32.class_5143 session, class_5455 registries) throws IOException {
        class_2487 settings = (class_2487) class_32.data(session.readLevel()).values.get("WorldGenSettings");
        Map<class_5321<class_1937>, Dimension> dimensions = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((class_2487) settings.values.get("dimensions")).values.entrySet()) {
            class_2487 dimension = (class_2487) entry.getValue();
            JsonObject type = dimensionType(class_2960.method_60654(dimension.method_10558("type")));
            class_2794 generator = class_2794.CODEC.decode(toMap(dimension.values.get("generator")));
            dimensions.put(class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60654("dimension")), class_2960.method_60654(entry.getKey())),
                    new Dimension(generator, type.get("min_y").getAsInt(), type.get("height").getAsInt()));
        }
        return new class_6904(registries, ((Number) settings.values.get("seed")).longValue(), dimensions);
    }

    private static JsonObject dimensionType(class_2960 id) throws IOException {
        // Dimension types are read as JSON from the classpath here rather than taken from the
        // loaded registries, so an unknown type fails with an IOException.
        String path = "data/" + id.method_12836() + "/dimension_type/" + id.method_12832() + ".json";
        try (InputStream stream = class_6904.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) {
                throw new IOException("Missing dimension type " + path);
            }
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Object toMap(Object nbt) {
        if (nbt instanceof class_2487 compound) {
            Map<String, Object> map = new LinkedHashMap<>();
            compound.values.forEach((key, value) -> map.put(key, toMap(value)));
            return map;
        }
        if (nbt instanceof class_2519 string) {
            return string.value;
        }
        if (nbt instanceof List<?> list) {
            List<Object> values = new ArrayList<>();
            list.forEach(value -> values.add(toMap(value)));
            return values;
        }
        return nbt;
    }
}
