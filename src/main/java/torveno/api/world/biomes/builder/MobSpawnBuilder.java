/*
 * Collects spawn entries into the game's spawn settings builder through chainable add methods.
 * Each one adds one or more entity types with a spawn group, a weight and a group size range;
 * build returns the finished settings. Most methods pass the weight through unchanged, and only
 * addFarmAnimals and addMonsters offset or scale it per entity.
 */
package torveno.api.world.biomes.builder;

import com.zennolor.math.MathUtil;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_5483;

public class MobSpawnBuilder {
    private final class_5483.class_5496 builder = new class_5483.class_5496();

    public static MobSpawnBuilder create() {
        return new MobSpawnBuilder();
    }

    public class_5483 build() {
        return this.builder.method_31007();
    }

    public MobSpawnBuilder addBat(int weight) {
        this.builder.method_31011(class_1311.field_6303, weight, new class_5483.class_1964(class_1299.field_6108, 8, 8));
        return this;
    }

    public MobSpawnBuilder addFarmAnimals(int weight) {
        // With weight 10, as WRGBiomeRegistry passes, the five entries get weights 12, 10, 10, 8
        // and 10. The fourth keeps its weight at least 1 through MathUtil.max, so weight 2 gives 1
        // rather than 0. The other entries have no floor, so a weight of 0 or less passes through
        // unchanged. The last entry spawns in groups of 2 to 5 instead of 4.
        this.builder.method_31011(class_1311.field_6294, weight + 2, new class_5483.class_1964(class_1299.field_6115, 4, 4));
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_6093, 4, 4));
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_6132, 4, 4));
        this.builder.method_31011(class_1311.field_6294, MathUtil.max(weight - 2, 1), new class_5483.class_1964(class_1299.field_6085, 4, 4));
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_37419, 2, 5));
        return this;
    }

    public MobSpawnBuilder addMonsters(int weight) {
        // The second and third entries scale the given weight and round it with MathUtil.round, so
        // weight 100 gives 100, 95 and 70. All three spawn in groups of exactly 4.
        this.builder.method_31011(class_1311.field_6302, weight, new class_5483.class_1964(class_1299.field_6079, 4, 4));
        this.builder.method_31011(class_1311.field_6302, MathUtil.round(weight * 0.95F), new class_5483.class_1964(class_1299.field_6051, 4, 4));
        this.builder.method_31011(class_1311.field_6302, MathUtil.round(weight * 0.7F), new class_5483.class_1964(class_1299.field_6137, 4, 4));
        return this;
    }

    public MobSpawnBuilder addHorses(int weight) {
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_6139, 4, 4));
        return this;
    }

    public MobSpawnBuilder addDonkeys(int weight) {
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_6067, 4, 4));
        return this;
    }


    public MobSpawnBuilder addFox(int weight) {
        this.builder.method_31011(class_1311.field_6294, weight, new class_5483.class_1964(class_1299.field_17943, 4, 4));
        return this;
    }

    public MobSpawnBuilder addGlowSquid(int weight) {
        // Uses a different spawn group from the other methods and a group size of 4 to 6.
        this.builder.method_31011(class_1311.field_30092, weight, new class_5483.class_1964(class_1299.field_28402, 4, 6));
        return this;
    }
}
