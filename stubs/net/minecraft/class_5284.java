// Stand-in for Minecraft's ChunkGeneratorSettings (net.minecraft.world.gen.chunk.ChunkGeneratorSettings); the overworld preset is defined in code, as vanilla bootstraps it.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Map;

public record class_5284(boolean comp_480) {
    private static final class_2378<class_5284> PRESETS = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("worldgen/noise_settings")));
    private static final Map<String, class_6880<class_5284>> ENTRIES = Map.of(
            "minecraft:overworld", PRESETS.add(class_5321.method_29179(PRESETS.getKey(), class_2960.method_60654("overworld")), new class_5284(false)));
    /**
     * Only the overworld id decodes here and any other id throws, where Minecraft resolves any
     * registered noise settings.
     */
    public static final Codec<class_6880<class_5284>> field_24781 = Codec.STRING.xmap(id -> {
        class_6880<class_5284> entry = ENTRIES.get(id);
        if (entry == null) {
            throw new IllegalArgumentException("Unknown chunk generator settings: " + id);
        }
        return entry;
    }, class_6880::method_55840);
}
