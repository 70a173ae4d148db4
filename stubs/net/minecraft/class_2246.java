// Stand-in for Minecraft's Blocks (net.minecraft.block.Blocks).
package net.minecraft;

import java.util.function.Function;

public class class_2246 {
    public static final class_2248 field_10124 = vanilla("air", air(class_4970.class_2251.method_9637().method_51371().method_9634().method_42327()));
    public static final class_2248 field_10340 = vanilla("stone", class_4970.class_2251.method_9637().method_9632(1.5F));
    public static final class_2248 field_9987 = vanilla("bedrock", class_4970.class_2251.method_9637().method_9632(-1.0F));
    public static final class_2248 field_10033 = vanilla("glass", class_4970.class_2251.method_9637().method_9632(0.3F));
    public static final class_2248 field_10362 = vanilla("farmland", class_4970.class_2251.method_9637().method_9632(0.6F));
    // Blocks.WATER; it and snow (below) are the blocks the API's materials minecraft:water and minecraft:snow name
    public static final class_2248 field_10382 = method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", "water")),
            settings -> new class_2404(class_3612.field_15910, settings), class_4970.class_2251.method_9637().method_9632(100.0F));

    static {
        // Registered with no field and as a plain block; Minecraft keeps Blocks.SNOW, a layered
        // SnowBlock.
        vanilla("snow", class_4970.class_2251.method_9637().method_9632(0.1F));
    }

    private static class_4970.class_2251 air(class_4970.class_2251 settings) {
        settings.air = true;
        return settings;
    }

    /**
     * Builds a plain block even for air and farmland, which Minecraft makes as AirBlock and
     * FarmlandBlock.
     */
    private static class_2248 vanilla(String path, class_4970.class_2251 settings) {
        return method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", path)), class_2248::new, settings);
    }

    public static class_2248 method_63053(class_5321<class_2248> key, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        settings.key = key;
        return class_2378.method_10230(class_7923.field_41175, key.method_29177(), factory.apply(settings));
    }
}
