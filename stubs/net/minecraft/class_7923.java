// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_7923 {
    public static final class_2378<MapCodec<? extends class_1966>> field_41156 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("worldgen/biome_source")));
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("worldgen/chunk_generator")));
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254, class_2960.method_60654("air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("item")), class_2960.method_60654("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("block_entity_type")));
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("data_component_type")));
}
