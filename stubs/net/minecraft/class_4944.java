// Stand-in for Minecraft's TextureMap (net.minecraft.client.data.TextureMap): texture key -> texture id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4944 {
    final Map<String, class_2960> entries = new LinkedHashMap<>();

    public static class_4944 method_25862(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        class_4944 map = new class_4944();
        map.entries.put("particle", class_2960.method_60655(id.method_12836(), "item/" + id.method_12832()));
        return map;
    }
}
