/*
 * Runs a three-part flowering plant whose LOWER part holds the growth state. Each tick first has
 * to pass a d4 gate and a moisture check, then the plant is removed, treated or grown according to
 * its stage. Growth runs through cycleFlowering from HEALTHY to FLOWERING to FRUITS, where the
 * plant either turns SICK or spreads seed within floweringRange. handleSickness either heals the
 * plant or spreads disease and lowers AGE_4 until the stage becomes DEATH. Neighbour updates on
 * LOWER or MIDDLE copy age, stage and moisture from LOWER to the two blocks above it, and getTint
 * colours the plant by moisture and sickness.
 */
package torveno.api.block.flora.type;

import com.zennolor.api.features.Colors;
import com.zennolor.math.MathUtil;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

import org.jspecify.annotations.Nullable;

import torveno.api.block.Dice;
import torveno.api.block.flora.Flora;
import torveno.api.block.flora.SoaringFlora;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.properties.shapes.TripleBlockHalf;
import torveno.api.block.render.TintUtil;

public class SoaringFlowerFlora extends SoaringFlora {
    /**
     * Tint colours indexed by moisture level minus one, built from the base colour blended toward
     * darkPastelGreen and linen and sized by the count of moisture values.
     */
    public final int[] rgb;

    public SoaringFlowerFlora(class_4970.class_2251 settings, int rgb, float toughness, int consumptionRate, int floweringRange) {
        super(settings, WRGProperties.AGE_4, toughness, consumptionRate, floweringRange);
        this.rgb = TintUtil.buildOverlayMap(rgb, Colors.darkPastelGreen, Colors.linen, moisture.method_11898().size(), 0.18f);
        // New plants default to the LOWER part, the one that holds the growth state.
        this.method_9590(method_9564().method_11657(HALF, TripleBlockHalf.LOWER));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Every property that this class reads or sets, HALF included, must be registered here.
        builder.method_11667(stage, moisture, WRGProperties.AGE_4, layers, HALF);
    }

    @Override
    public boolean method_9542(class_2680 state) {
        // Only the LOWER part answers true; the MIDDLE and UPPER parts answer false.
        return state.method_11654(HALF) == TripleBlockHalf.LOWER;
    }

    /**
     * Only LOWER and MIDDLE react here: the MIDDLE and UPPER parts take the age, stage and moisture
     * of the LOWER part, the only one whose random ticks change them.
     */
    protected void method_9612(class_2680 state, class_1937 level, class_2338 blockPos, class_2248 block, @Nullable class_9904 orientation, boolean moved) {
        if (state.method_11654(HALF) == TripleBlockHalf.LOWER || state.method_11654(HALF) == TripleBlockHalf.MIDDLE) {
            // A MIDDLE part finds its LOWER root one block below itself, e.g. a MIDDLE at y=65
            // syncs from the root at y=64 into y=65 and y=66.
            class_2338 rootPos = state.method_11654(HALF) == TripleBlockHalf.LOWER ? blockPos : blockPos.method_10074();
            class_2680 root = level.method_8320(rootPos);
            // A part that is already gone (the plant is being broken) has nothing to sync.
            for (int i = 1; i <= 2 && root.method_27852(this); i++) {
                // Offsets 1 and 2 above the root cover the MIDDLE and UPPER parts; a position now
                // holding another block is skipped rather than overwritten.
                class_2680 newState = level.method_8320(rootPos.method_10086(i));
                if (newState.method_27852(this)) level.method_8652(rootPos.method_10086(i), newState
                        .method_11657(age, root.method_11654(age))
                        .method_11657(stage, root.method_11654(stage))
                        .method_11657(moisture, root.method_11654(moisture)), 260);
            }
        }
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // The tick goes on only when the d4 roll is at most 2 and retrieveMoisture succeeds;
        // otherwise nothing changes.
        if (Dice.d4(random) > 2 || !retrieveMoisture(world, state, pos)) {
            return;
        }

        FloraStage stage = state.method_11654(Flora.stage);
        if (FloraStage.DEATH == stage) {
            // A plant in the DEATH stage is removed by placing the default state of
            // class_2246.field_10124 at its position.
            world.method_8501(pos, class_2246.field_10124.method_9564());
        } else if (stage == FloraStage.SICK) {
            handleSickness(world, state, pos, random);
        } else if (attemptGrowth(world, state, pos, random)) {
            // A successful attemptGrowth lets the flowering cycle advance; if growth fails, only a
            // d12 roll of exactly 1 makes the plant SICK.
            cycleFlowering(stage, world, state, pos, random);
        } else if (Dice.d12(random) == 1) {
            world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
        }
    }

    private void cycleFlowering(FloraStage stage, class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        // A stage without a case here leaves the state unchanged.
        switch (stage) {
            case HEALTHY -> {
                if (Dice.d8(random) >= 6) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FLOWERING));
                }
            }
            case FLOWERING -> {
                if (Dice.d12(random) >= 10) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FRUITS));
                }
            }
            case FRUITS -> {
                // A fruiting plant turns SICK on a d4 roll of 3 or more; otherwise it stays FRUITS
                // and spreads seed, so it can seed again on later ticks.
                if (Dice.d4(random) >= 3) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
                } else {
                    spreadSeed(world, pos, random, floweringRange);
                }
            }

        }
    }

    @Override
    public void handleSickness(class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        // Higher toughness widens the recovery window: with toughness 0.3 the random float must
        // exceed 0.7 for the plant to return to HEALTHY.
        if (random.method_43057() > 1.0f - toughness) {
            world.method_8501(pos, state.method_11657(WRGProperties.FLORA_STAGE, FloraStage.HEALTHY));
        } else {
            spreadDisease(world, state, pos, random, state.method_11654(stage), toughness);
            int age = state.method_11654(WRGProperties.AGE_4);
            // Each failed recovery lowers AGE_4 by one, and at age 1 or 0 the plant is set to age
            // 0 and DEATH; an age 3 plant dies on its third failure (3 to 2, 2 to 1, then death).
            if (age <= 1) {
                world.method_8501(pos, state.method_11657(WRGProperties.AGE_4, 0).method_11657(stage, FloraStage.DEATH));
            } else {
                world.method_8501(pos, state.method_11657(WRGProperties.AGE_4, age - 1));
            }
        }
    }

    @Override
    public int getTint(class_2680 state, int tintIndex) {
        if (tintIndex == 0) {
            // Moisture 1 maps to index 0; a SICK plant then has that colour blended with
            // darkPastelOrange at 0.75.
            int base = rgb[MathUtil.clamp(state.method_11654(moisture) - 1, 0, rgb.length)];
            if (state.method_11654(stage) == FloraStage.SICK) {
                return TintUtil.blend(base, Colors.darkPastelOrange, 0.75f);
            }
            return base;
        }

        // Tint indices other than 0 return -1.
        return -1;
    }
}
