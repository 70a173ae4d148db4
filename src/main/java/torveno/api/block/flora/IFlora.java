package torveno.api.block.flora;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;

/**
 * Moisture, seeding and disease for flora. Only Flora implements this, so the defaults work on
 * Flora's own states.
 */
public interface IFlora {

    /**
     * Rain, or water at the plant or in the eight columns around the block below it, adds one
     * moisture up to MAX_MOISTURE. Returns true while the plant holds any moisture.
     */
    default boolean retrieveMoisture(class_3218 world, class_2680 state, class_2338 pos) {
        int moisture = state.method_11654(WRGProperties.MOISTURE);
        boolean wet = world.method_8419() || !world.method_8316(pos).method_15769();
        for (int dx = -1; dx <= 1 && !wet; dx++) {
            for (int dz = -1; dz <= 1 && !wet; dz++) {
                wet = !world.method_8316(new class_2338(pos.method_10263() + dx, pos.method_10264() - 1, pos.method_10260() + dz)).method_15769();
            }
        }

        if (wet && moisture < WRGProperties.MAX_MOISTURE) {
            moisture++;
            world.method_8501(pos, state.method_11657(WRGProperties.MOISTURE, moisture));
        }
        return moisture > 0;
    }

    /**
     * Tries one random spot within floweringRange sideways and one block up or down. The seed is
     * this block's default state and only takes on air where the plant could grow there.
     */
    default void spreadSeed(class_3218 world, class_2338 pos, class_5819 random, int floweringRange) {
        Flora flora = (Flora) this;
        class_2338 target = new class_2338(
                pos.method_10263() + random.method_43048(2 * floweringRange + 1) - floweringRange,
                pos.method_10264() + random.method_43048(3) - 1,
                pos.method_10260() + random.method_43048(2 * floweringRange + 1) - floweringRange);
        class_2680 seed = flora.method_9564();

        if (world.method_22347(target) && flora.method_9651(world, target, seed)) {
            flora.place(world, seed, target, 3);
        }
    }

    /**
     * Each ticking plant of the same block in the eight columns around pos catches stage with a
     * chance of 1 - toughness, so tough plants spread less. Dead plants are left alone.
     */
    default void spreadDisease(class_3218 world, class_2680 state, class_2338 pos, class_5819 random, FloraStage stage, float toughness) {
        Flora flora = (Flora) this;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;

                class_2338 neighbourPos = new class_2338(pos.method_10263() + dx, pos.method_10264(), pos.method_10260() + dz);
                class_2680 neighbour = world.method_8320(neighbourPos);
                if (neighbour.method_27852(flora) && flora.method_9542(neighbour)
                        && neighbour.method_11654(WRGProperties.FLORA_STAGE) != FloraStage.DEATH
                        && random.method_43057() > toughness) {
                    world.method_8501(neighbourPos, neighbour.method_11657(WRGProperties.FLORA_STAGE, stage));
                }
            }
        }
    }
}
