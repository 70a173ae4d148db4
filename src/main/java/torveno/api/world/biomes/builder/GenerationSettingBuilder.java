/*
 * Wraps the game's generation settings builder and exposes chainable steps that add features
 * directly or through class_3864 helpers; build produces the settings. Each instance owns its own
 * wrapped builder. build runs inside WRGBiomeBuilder.createBiome, so every step must be chained
 * before the instance is passed there.
 */
package torveno.api.world.biomes.builder;

import net.minecraft.class_1959;
import net.minecraft.class_2893;
import net.minecraft.class_3864;
import net.minecraft.class_5485;
import net.minecraft.class_6814;
import net.minecraft.class_7891;
import net.minecraft.class_7924;

public class GenerationSettingBuilder {
    private final class_5485.class_5495 builder;

    /**
     * Both registry lookups must already exist in the context when this runs, because they are
     * fetched here, once per instance.
     */
    private GenerationSettingBuilder(class_7891<class_1959> context) {
        this.builder = new class_5485.class_5495(context.method_46799(class_7924.field_41245), context.method_46799(class_7924.field_41238));
    }

    public static GenerationSettingBuilder create(class_7891<class_1959> context) {
        return new GenerationSettingBuilder(context);
    }

    public class_5485 build() {
        return this.builder.method_46671();
    }

    public GenerationSettingBuilder addDefaultUnderground() {
        class_3864.method_38568(this.builder);
        class_3864.method_17010(this.builder);
        return this;
    }

    public GenerationSettingBuilder addSprings() {
        this.builder.method_30992(class_2893.class_2895.field_25186, class_6814.field_36017);
        return this;
    }

    /**
     * addTaiga only adds the features shown and doesn't call addDefaultUnderground, so a biome
     * that wants both must chain both.
     */
    public GenerationSettingBuilder addTaiga() {
        class_3864.method_17022(this.builder);

        class_3864.method_17021(this.builder);
        class_3864.method_66557(this.builder);
        class_3864.method_17018(this.builder);
        class_3864.method_16980(this.builder);
        class_3864.method_16976(this.builder);
        class_3864.method_17015(this.builder);


        return this;
    }
}
