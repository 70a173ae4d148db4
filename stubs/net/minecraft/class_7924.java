// Stand-in for Minecraft's RegistryKeys (net.minecraft.registry.RegistryKeys).
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(class_2960.method_60654("worldgen/biome"));
    /**
     * Typed as Object here, where the game types these keys by configured carver and placed
     * feature.
     */
    public static final class_5321<class_2378<Object>> field_41238 = class_5321.ofRegistry(class_2960.method_60654("worldgen/configured_carver"));
    public static final class_5321<class_2378<Object>> field_41245 = class_5321.ofRegistry(class_2960.method_60654("worldgen/placed_feature"));
    public static final class_5321<class_2378<class_7059>> field_41248 = class_5321.ofRegistry(class_2960.method_60654("worldgen/structure_set"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60654("block"));
}
