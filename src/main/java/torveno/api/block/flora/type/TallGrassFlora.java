/*
 * Runs the growth of a grass-like tall plant whose ticks go on only on a d4 roll of 1 and a
 * successful retrieveMoisture. After that gate a SICK plant spreads disease, a plant that grows
 * moves from HEALTHY to FLOWERING to FRUITS and spreads seed, and a failed growth sickens it on a
 * d20 roll of 1. Unlike the flower types, sickness here neither heals nor ages the plant, no
 * branch handles DEATH, and the tint depends on moisture alone.
 */
package torveno.api.block.flora.type;

import com.zennolor.api.features.Colors;
import com.zennolor.math.MathUtil;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import torveno.api.block.Dice;
import torveno.api.block.flora.Flora;
import torveno.api.block.flora.TallFlora;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.render.TintUtil;

public class TallGrassFlora extends TallFlora {
    /**
     * Moisture-indexed tint colours blended between pastelYellow and fernGreen at 0.50, sized by
     * the count of moisture values.
     */
    private final int[] rgb;

    public TallGrassFlora(class_4970.class_2251 settings, int rgb, float toughness, int consumptionRate, int floweringRange) {
        super(settings.method_23351(0.9f), WRGProperties.AGE_4, toughness, consumptionRate, floweringRange);
        this.rgb = TintUtil.buildOverlayMap(rgb, Colors.pastelYellow, Colors.fernGreen, Flora.moisture.method_11898().size(), 0.50f);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // A stricter gate than the flower types: only a d4 of exactly 1 lets the tick go on.
        if (Dice.d4(random) != 1 || !retrieveMoisture(world, state, pos)) {
            return;
        }

        FloraStage stage = state.method_11654(Flora.stage);
        if (stage == FloraStage.SICK) {
            handleSickness(world, state, pos, random);
        } else if (attemptGrowth(world, state, pos, random)) {
            cycleFlowering(stage, world, state, pos, random);
        } else if (Dice.d20(random) == 1) {
            world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
        }
    }

    private void cycleFlowering(FloraStage stage, class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        switch (stage) {
            case HEALTHY -> {
                // HEALTHY flowers on a d4 of 3 or more, a lower bar than the flower types' d8 of 6
                // or more.
                if (Dice.d4(random) >= 3) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FLOWERING));
                }
            }
            case FLOWERING -> {
                if (Dice.d12(random) >= 10) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.FRUITS));
                }
            }
            case FRUITS -> {
                // Only a d4 of exactly 4 ends fruiting in sickness; every other roll spreads seed
                // and keeps the plant fruiting.
                if (Dice.d4(random) == 4) {
                    world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
                } else {
                    spreadSeed(world, pos, random, floweringRange);
                }
            }

        }
    }

    @Override
    public void handleSickness(class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        // The stage stays SICK: nothing here returns the plant to HEALTHY or changes its age.
        spreadDisease(world, state, pos, random, state.method_11654(stage), toughness);
    }

    @Override
    public int getTint(class_2680 state, int tintIndex) {
        // tintIndex is ignored and sickness adds no colour; moisture 1 maps to index 0.
        return rgb[MathUtil.clamp(state.method_11654(moisture) - 1, 0, rgb.length)];
    }
}
