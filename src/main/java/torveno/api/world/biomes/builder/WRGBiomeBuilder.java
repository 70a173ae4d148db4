/*
 * Turns climate values and colors into a biome builder for WRGBiomeRegistry. temp and rainfall
 * both send a Climate value through calcVal. The createBiome overloads fill in defaults down to
 * the nine-argument form, which builds the generation and spawn settings, the effects from
 * BiomeEffectsBuilder, and environment attributes derived from the temperature. The returned
 * builder is not built yet; callers finish it with method_030972.
 */
package torveno.api.world.biomes.builder;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.features.Colors;
import com.zennolor.math.MathUtil;

import net.minecraft.class_12194;
import net.minecraft.class_12199;
import net.minecraft.class_12206;
import net.minecraft.class_1959;
import net.minecraft.class_3417;
import net.minecraft.class_4763;
import net.minecraft.class_5478;
import net.minecraft.class_7891;

public class WRGBiomeBuilder {

    public static float temp(Climate climate) {
        return calcVal(climate.getTemperature());
    }

    public static float rainfall(Climate climate) {
        return calcVal(climate.getRainfall());
    }

    /**
     * Both temp and rainfall go through here, so changing these bounds shifts every biome's
     * temperature and downfall at once. MathUtil.range gets 0 to 1 as the source bounds and -0.1
     * to 1 as the target bounds.
     */
    public static float calcVal(float val) {
        return MathUtil.range(val, 0.0F, 1.0F, -0.1F, 1.0F);
    }

    /**
     * The context is used only to create an empty GenerationSettingBuilder. This overload uses
     * Colors.fernGreen and Colors.fern for grass and foliage and adds no spawns.
     */
    public static class_1959.class_1960 createBiome(class_7891<class_1959> context, boolean precipitation, float temperature, float downfall) {
        return createBiome(precipitation, temperature, downfall, Colors.fernGreen, Colors.fern, Colors.pack("#3F76E4"), GenerationSettingBuilder.create(context), MobSpawnBuilder.create(), class_4763.class_5486.field_26426);
    }

    public static class_1959.class_1960 createBiome(boolean precipitation, float temperature, float downfall, int grasscolor, int foliagecolor, GenerationSettingBuilder generation, MobSpawnBuilder spawnBuilder) {
        return createBiome(precipitation, temperature, downfall, grasscolor, foliagecolor, Colors.pack("#3F76E4"), generation, spawnBuilder, class_4763.class_5486.field_26426);
    }

    public static class_1959.class_1960 createBiome(boolean precipitation, float temperature, float downfall, int grasscolor, int foliagecolor, int watercolor, GenerationSettingBuilder generation, MobSpawnBuilder spawnBuilder, class_4763.class_5486 modifier) {
        // generation.build and spawnBuilder.build run here, so anything chained onto those
        // builders afterwards never reaches the biome.
        return new class_1959.class_1960()
                .method_30973(generation.build())
                .method_30974(spawnBuilder.build())
                .method_48164(precipitation)
                .method_8747(temperature)
                .method_8727(downfall)
                .method_24379(BiomeEffectsBuilder.createBiomeEffects(grasscolor, foliagecolor, watercolor, modifier))
                .method_75739(createEnvironmentAttributes(temperature));
    }

    public static class_12199 createEnvironmentAttributes(float temperature) {
        return createEnvironmentAttributes(temperature, Colors.darkPastelBlue);
    }

    /**
     * The temperature goes through class_5478.method_30932 before it is stored. The remaining
     * values are fixed, and callers can choose only the water fog color.
     */
    public static class_12199 createEnvironmentAttributes(float temperature, int waterFogColor) {
        return class_12199.method_75661()
                .method_75674(class_12206.field_63746, class_5478.method_30932(temperature))
                .method_75674(class_12206.field_63742, 0xC0D8FF)
                .method_75674(class_12206.field_63744, waterFogColor)
                .method_75674(class_12206.field_64124, 8.0F)
                .method_75674(class_12206.field_64125,  32.0F)
                .method_75674(class_12206.field_63751, new class_12194(class_3417.field_35348))
                .method_75672();
    }

}
