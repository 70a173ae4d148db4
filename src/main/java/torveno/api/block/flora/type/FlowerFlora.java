/*
 * Single-block flowering plant that moves through the stages HEALTHY, FLOWERING, FRUITS and SICK
 * on random ticks, and is removed at DEATH. Each tick first needs a roll and a successful moisture
 * draw. Sick plants recover or lose age. Tinting uses a leaf colour table indexed by moisture, a
 * separate flower colour, and pink while sick.
 */
package torveno.api.block.flora.type;

import com.zennolor.api.features.Colors;
import com.zennolor.math.MathUtil;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import torveno.api.block.Dice;
import torveno.api.block.flora.Flora;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.render.TintUtil;

public class FlowerFlora extends Flora {
    /**
     * Colour returned for tint index 1.
     */
    public final int flower;
    /**
     * Leaf colours, one table entry per moisture value, blended from the base colour.
     */
    public final int[] rgb;

    public FlowerFlora(class_4970.class_2251 settings, int rgb, float toughness, int consumptionRate, int floweringRange) {
        super(settings, WRGProperties.AGE_4, toughness, consumptionRate, floweringRange);
        // With a single colour, the flower and the leaf table share the same base value.
        this.flower = rgb;
        this.rgb = TintUtil.buildOverlayMap(rgb, Colors.darkPastelGreen, Colors.linen, this.moisture.method_11898().size(), 0.18f);
    }

    public FlowerFlora(class_4970.class_2251 settings, int rgb, int flower, float toughness, int consumptionRate, int floweringRange) {
        super(settings, WRGProperties.AGE_4, toughness, consumptionRate, floweringRange);
        this.flower = flower;
        this.rgb = TintUtil.buildOverlayMap(rgb, Colors.darkPastelGreen, Colors.linen, this.moisture.method_11898().size(), 0.18f);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Always registers AGE_4, matching the age passed to the superclass.
        builder.method_11667(stage, moisture, WRGProperties.AGE_4, layers);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Checks to succeed before advancing the state of a plant.
        // Requires a lucky roll and that moisture could be drawn for this plant.
        if (Dice.d4(random) >= 2 && retrieveMoisture(world, state, pos)) {
            FloraStage stage = state.method_11654(Flora.stage);

            // A plant is removed on a tick after it reached DEATH, not on the tick it died.
            if(FloraStage.DEATH == stage) {
                world.method_8501(pos, class_2246.field_10124.method_9564());
            } else if (stage == FloraStage.SICK) {
                handleSickness(world, state, pos, random);
            } else if(attemptGrowth(world, state, pos, random)) {
                cycleFlowering(stage, world, state, pos, random);
            } else if (Dice.d12(random) == 1) {
                world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
            }
        }
    }

    /**
     * HEALTHY moves to FLOWERING on a d8 of 6 or more, and FLOWERING moves to FRUITS on a d12 of
     * 10 or more. FRUITS turns SICK on a d4 of 3 or more, and otherwise spreads seed within
     * floweringRange. Any other stage leaves the state as it is.
     */
    private void cycleFlowering(FloraStage stage, class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        switch(stage) {
            case HEALTHY -> {
                if(Dice.d8(random) >= 6) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FLOWERING));
                }
            }
            case FLOWERING -> {
                if(Dice.d12(random) >= 10) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FRUITS));
                }
            }
            case FRUITS -> {
                if(Dice.d4(random) >= 3) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
                } else {
                    spreadSeed(world, pos, random, floweringRange);
                }
            }
        }
    }

    @Override
    public void handleSickness(class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        // The random float lies in [0,1), so with toughness 0.3 recovery needs a value above 0.7,
        // about three ticks in ten.
        if(random.method_43057() > 1.0f - this.toughness) {
            world.method_8501(pos, state.method_11657(WRGProperties.FLORA_STAGE, FloraStage.HEALTHY));
        } else {
            // The disease spreads before the age drops, using the stage read from the state passed
            // in.
            spreadDisease(world, state, pos, random, state.method_11654(stage), this.toughness);

            int age = state.method_11654(WRGProperties.AGE_4);
            // Age 1 or 0 ends in DEATH with age 0, while age 3 drops to 2 and the plant stays
            // sick.
            if(age <= 1) {
                world.method_8501(pos, state.method_11657(WRGProperties.AGE_4, 0).method_11657(Flora.stage, FloraStage.DEATH));
            } else {
                world.method_8501(pos, state.method_11657(WRGProperties.AGE_4, age - 1));
            }
        }
    }

    @Override
    public int getTint(class_2680 state, int tintIndex) {
        if(tintIndex == 0) {
            if(state.method_11654(stage) == FloraStage.SICK) return Colors.vibrantPink;

            // Moisture 1 selects rgb[0], and moisture 0 is clamped up to index 0 as well.
            return rgb[MathUtil.clamp(state.method_11654(moisture) - 1, 0, rgb.length)];
        } else if(tintIndex == 1) {
            return flower;
        }
        // Any other tint index returns -1.
        return -1;
    }
}
