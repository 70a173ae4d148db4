// Stand-in for Minecraft's BiomeSource (net.minecraft.world.biome.source.BiomeSource).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class class_1966 implements class_6780 {
    public static final Codec<class_1966> field_24713 = Codec.STRING.<MapCodec<? extends class_1966>>xmap(
            id -> class_7923.field_41156.method_63535(class_2960.method_60654(id)),
            codec -> class_7923.field_41156.method_10221(codec).toString()
    ).dispatch("type", class_1966::method_28442, codec -> codec);
    private Set<class_6880<class_1959>> biomes;

    protected abstract MapCodec<? extends class_1966> method_28442();

    protected abstract Stream<class_6880<class_1959>> method_49494();

    public Set<class_6880<class_1959>> method_28443() {
        if (biomes == null) {
            biomes = method_49494().collect(Collectors.toCollection(java.util.LinkedHashSet::new));
        }
        return biomes;
    }
}
