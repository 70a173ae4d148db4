/*
 * Supplies twenty-one biome definitions to the context given to register, one call per key in
 * WRGBiomeKeys. Each entry maps a Climate constant to temperature and downfall through
 * WRGBiomeBuilder.temp and rainfall, and adds a precipitation flag and a grass and foliage color
 * packed from hex strings. It hands these, with new generation and spawn builders, to
 * WRGBiomeBuilder.createBiome, builds the result with method_30972 and passes it with its key to
 * method_46838. Every entry uses the seven-argument createBiome, so all biomes share that
 * overload's default water color and grass color modifier. Their environment attributes are
 * derived from the mapped temperature.
 */
package torveno.api.world.biomes;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.features.Colors;

import net.minecraft.class_1959;
import net.minecraft.class_7891;

import torveno.api.world.biomes.builder.GenerationSettingBuilder;
import torveno.api.world.biomes.builder.MobSpawnBuilder;
import torveno.api.world.biomes.builder.WRGBiomeBuilder;

public class WRGBiomeRegistry {
    /**
     * Every entry gets a fresh GenerationSettingBuilder and MobSpawnBuilder. Both are built inside
     * createBiome, so one shared instance would tie biomes to the same settings. No entry adds
     * features, so these biomes start with empty generation settings; every entry spawns the farm
     * animals.
     */
    public static void register(class_7891<class_1959> context) {
        // Ice passes precipitation false, as do polar_desert, coldSea and cold_ocean; every other
        // entry passes true. Temperature and downfall both read the same Climate constant, so when
        // copying an entry, change both arguments together or the biome mixes two climates.
        context.method_46838(WRGBiomeKeys.ice, WRGBiomeBuilder.createBiome(
                false, WRGBiomeBuilder.temp(Climate.ice),
                WRGBiomeBuilder.rainfall(Climate.ice), Colors.pack("#80B497"), Colors.pack("#60A17B"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Polar desert reuses the ice colors exactly, so the two differ only in what
        // Climate.polarDesert maps to.
        context.method_46838(WRGBiomeKeys.polar_desert, WRGBiomeBuilder.createBiome(
                false, WRGBiomeBuilder.temp(Climate.polarDesert),
                WRGBiomeBuilder.rainfall(Climate.polarDesert), Colors.pack("#80B497"), Colors.pack("#60A17B"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Tundra keeps the ice and polar_desert color pair but turns precipitation on.
        context.method_46838(WRGBiomeKeys.tundra, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.tundra),
                WRGBiomeBuilder.rainfall(Climate.tundra), Colors.pack("#80B497"), Colors.pack("#60A17B"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Coniferous forest has a color pair that no other entry uses.
        context.method_46838(WRGBiomeKeys.coniferous_forest, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.coniferousForest),
                WRGBiomeBuilder.rainfall(Climate.coniferousForest), Colors.pack("#86B783"), Colors.pack("#68A464"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Cool_desert, hot_desert and savanna share the grass and foliage pair #BFB755 and
        // #AEA42A, so only their climates tell them apart.
        context.method_46838(WRGBiomeKeys.cool_desert, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.coolDesert),
                WRGBiomeBuilder.rainfall(Climate.coolDesert), Colors.pack("#BFB755"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Cool_shrubland, hot_shrubland and chaparral use the same pair #90814D and #9E814D and
        // differ only by Climate constant.
        context.method_46838(WRGBiomeKeys.cool_shrubland, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.coolShrubland),
                WRGBiomeBuilder.rainfall(Climate.coolShrubland), Colors.pack("#90814D"), Colors.pack("#9E814D"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Mixed forest shares its foliage color #59AE30 with deciduous_forest but has a lighter
        // grass color.
        context.method_46838(WRGBiomeKeys.mixed_forest, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.mixedForest),
                WRGBiomeBuilder.rainfall(Climate.mixedForest), Colors.pack("#88BB67"), Colors.pack("#59AE30"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Steppe's grass color is the same hex that BiomeEffectsBuilder's no-argument overload
        // uses.
        context.method_46838(WRGBiomeKeys.steppe, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.steppe),
                WRGBiomeBuilder.rainfall(Climate.steppe), Colors.pack("#91BD59"), Colors.pack("#77AB2F"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.hot_desert, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.hotDesert),
                WRGBiomeBuilder.rainfall(Climate.hotDesert), Colors.pack("#BFB755"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.hot_shrubland, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.hotScrubland),
                WRGBiomeBuilder.rainfall(Climate.hotScrubland), Colors.pack("#90814D"), Colors.pack("#9E814D"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.chaparral, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.chaparral),
                WRGBiomeBuilder.rainfall(Climate.chaparral), Colors.pack("#90814D"), Colors.pack("#9E814D"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.deciduous_forest, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.deciduousForest),
                WRGBiomeBuilder.rainfall(Climate.deciduousForest), Colors.pack("#507A32"), Colors.pack("#59AE30"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Ancient_forest and spirit_forest share the pair #59C93C and #30BB0B, so they look the
        // same and differ only in climate.
        context.method_46838(WRGBiomeKeys.ancient_forest, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.ancientForest),
                WRGBiomeBuilder.rainfall(Climate.ancientForest), Colors.pack("#59C93C"), Colors.pack("#30BB0B"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.spirit_forest, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.spiritForest),
                WRGBiomeBuilder.rainfall(Climate.spiritForest), Colors.pack("#59C93C"), Colors.pack("#30BB0B"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.savanna, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.savanna),
                WRGBiomeBuilder.rainfall(Climate.savanna), Colors.pack("#bfb755"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());

        // All six sea and ocean entries use grass #8EB971 and, apart from temperate_sea, foliage
        // #AEA42A. Only the cold ones turn precipitation off.
        context.method_46838(WRGBiomeKeys.coldSea, WRGBiomeBuilder.createBiome(
                false, WRGBiomeBuilder.temp(Climate.coldSea),
                WRGBiomeBuilder.rainfall(Climate.coldSea), Colors.pack("#8EB971"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        // Temperate_sea is the only water entry with foliage #71A74D.
        context.method_46838(WRGBiomeKeys.temperate_sea, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.temperateSea),
                WRGBiomeBuilder.rainfall(Climate.temperateSea), Colors.pack("#8EB971"), Colors.pack("#71A74D"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.warm_sea, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.warmSea),
                WRGBiomeBuilder.rainfall(Climate.warmSea), Colors.pack("#8EB971"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());

        // The ocean entries repeat the sea pattern and differ from their sea counterparts only by
        // Climate constant, and temperate_ocean also by foliage color.
        context.method_46838(WRGBiomeKeys.cold_ocean, WRGBiomeBuilder.createBiome(
                false, WRGBiomeBuilder.temp(Climate.coldOcean),
                WRGBiomeBuilder.rainfall(Climate.coldOcean), Colors.pack("#8EB971"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.temperate_ocean, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.temperateOcean),
                WRGBiomeBuilder.rainfall(Climate.temperateOcean), Colors.pack("#8EB971"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());
        context.method_46838(WRGBiomeKeys.warm_ocean, WRGBiomeBuilder.createBiome(
                true, WRGBiomeBuilder.temp(Climate.warmOcean),
                WRGBiomeBuilder.rainfall(Climate.warmOcean), Colors.pack("#8EB971"), Colors.pack("#AEA42A"),
                GenerationSettingBuilder.create(context),
                MobSpawnBuilder.create().addFarmAnimals(10)
        ).method_30972());

    }
}
