/*
 * Declares resource keys for the mod's biomes, each built from class_7924.field_41236 and an
 * identifier in the "wrg_api" namespace. The keys are created by static initializers when the
 * class is first loaded, and nothing here registers the biomes themselves. Calling initialize() is
 * a way to force that load at a chosen point, and beyond that it only writes a log line. Other
 * code can use these constants to refer to the biomes without rebuilding identifiers.
 */
package torveno.api.world.biomes;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import torveno.api.WRGApi;

/**
 * Holds 21 keys spanning polar, temperate and hot land biomes plus three sea and three ocean
 * variants. Their paths must match the identifiers the biomes are registered under.
 */
public class WRGBiomeKeys
{
    public static final class_5321<class_1959> ice = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api", "ice"));
    public static final class_5321<class_1959> polar_desert = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "polar_desert"));
    public static final class_5321<class_1959> tundra = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "tundra"));
    public static final class_5321<class_1959> coniferous_forest = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api", "coniferous_forest"));
    public static final class_5321<class_1959> cool_desert = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "cool_desert"));
    public static final class_5321<class_1959> cool_shrubland = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "cool_shrubland"));
    public static final class_5321<class_1959> mixed_forest = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "mixed_forest"));
    public static final class_5321<class_1959> steppe = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "steppe"));
    public static final class_5321<class_1959> hot_desert = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api","hot_desert"));
    public static final class_5321<class_1959> hot_shrubland = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api","hot_shrubland"));
    public static final class_5321<class_1959> chaparral = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api","chaparral"));
    public static final class_5321<class_1959> deciduous_forest = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api", "deciduous_forest"));
    public static final class_5321<class_1959> ancient_forest = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api","ancient_forest"));
    public static final class_5321<class_1959> spirit_forest = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "spirit_forest"));
    public static final class_5321<class_1959> savanna = class_5321.method_29179(class_7924.field_41236,class_2960.method_60655("wrg_api", "savanna"));
    /**
     * The field name is camel case but the identifier path is "cold_sea", and lookups go by the
     * identifier, not the field name.
     */
    public static final class_5321<class_1959> coldSea = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "cold_sea"));
    public static final class_5321<class_1959> temperate_sea = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "temperate_sea"));
    public static final class_5321<class_1959> warm_sea = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "warm_sea"));
    /**
     * Oceans and seas form separate keys per temperature band, so cold_ocean and cold_sea are
     * distinct biomes.
     */
    public static final class_5321<class_1959> cold_ocean = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "cold_ocean"));
    public static final class_5321<class_1959> temperate_ocean = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "temperate_ocean"));
    public static final class_5321<class_1959> warm_ocean = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("wrg_api", "warm_ocean"));

    /**
     * Referencing the class from here runs the static initializers for all 21 keys, and the method
     * body itself only logs.
     */
    public static void initialize() {
        WRGApi.LOGGER.info("Registering biome keys");
    }
}
