/*
 * Builds the effects object that WRGBiomeBuilder attaches to each biome from grass, foliage and
 * water colors plus a grass color modifier. The shorter overloads fill in a fixed water color and
 * the field_26426 modifier.
 */
package torveno.api.world.biomes.builder;

import com.zennolor.api.features.Colors;

import net.minecraft.class_4763;

public class BiomeEffectsBuilder {

    public static class_4763 createBiomeEffects() {
        // Uses the same packed color for both grass and foliage.
        return createBiomeEffects(Colors.pack("#91BD59"), Colors.pack("#91BD59"), 4159204, class_4763.class_5486.field_26426);
    }

    public static class_4763 createBiomeEffects(int grassColor, int foliageColor) {
        return createBiomeEffects(grassColor, foliageColor, 4159204, class_4763.class_5486.field_26426);
    }

    public static class_4763 createBiomeEffects(int grassColor, int foliageColor, int waterColor, class_4763.class_5486 grassColorModifier) {
        return new class_4763.class_4764()
                .method_30822(grassColor)
                .method_30821(foliageColor)
                .method_24395(waterColor)
                .method_30818(grassColorModifier)
                .method_24391();
    }
}
