/*
 * Single-block plant with six ages and the same stage cycle as FlowerFlora, but it acts on fewer
 * ticks and falls sick less often. A random tick first needs a d4 roll of 1 and a moisture draw.
 * Sick plants either recover or lose one age, and they die at age 1 or below. Tints are always 0.
 */
package torveno.api.block.flora.type;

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

public class RootedFlora extends Flora {

    public RootedFlora(class_4970.class_2251 settings, float toughness, int consumptionRate, int floweringRange) {
        // The settings are passed through method_23351 with 0.8f, and the age property is AGE_6.
        super(settings.method_23351(0.8f), WRGProperties.AGE_6, toughness, consumptionRate, floweringRange);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers AGE_6 so the age reads in handleSickness are valid.
        builder.method_11667(stage, moisture, WRGProperties.AGE_6, layers);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Only a d4 roll of 1 lets the tick continue, fewer ticks than FlowerFlora's 2 or more.
        if (Dice.d4(random) == 1 && retrieveMoisture(world, state, pos)) {
            FloraStage stage = state.method_11654(Flora.stage);

            // As in FlowerFlora, a dead plant is removed on a later tick than the one it died on.
            if (FloraStage.DEATH == stage) {
                world.method_8501(pos, class_2246.field_10124.method_9564());
            } else if (stage == FloraStage.SICK) {
                handleSickness(world, state, pos, random);
            } else if (attemptGrowth(world, state, pos, random)) {
                cycleFlowering(stage, world, state, pos, random);
            } else if (Dice.d20(random) == 1) {
                world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.SICK));
            }
        }
    }

    /**
     * The transitions and dice match FlowerFlora: HEALTHY to FLOWERING on a d8 of 6 or more, and
     * FLOWERING to FRUITS on a d12 of 10 or more. FRUITS turns SICK on a d4 of 3 or more, and
     * otherwise spreads seed.
     */
    private void cycleFlowering(FloraStage stage, class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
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
        // Recovers with odds of about toughness; otherwise spreads the disease and loses one age,
        // dying at age 1 or less.
        if (random.method_43057() > 1.0f - this.toughness) {
            world.method_8501(pos, state.method_11657(Flora.stage, FloraStage.HEALTHY));
        } else {
            spreadDisease(world, state, pos, random, state.method_11654(stage), this.toughness);
            int age = state.method_11654(this.age);
            // For example, age 4 drops to 3, while age 1 becomes DEATH with age 0.
            if (age <= 1) {
                world.method_8501(pos, state.method_11657(this.age, 0).method_11657(Flora.stage, FloraStage.DEATH));
            } else {
                world.method_8501(pos, state.method_11657(this.age, age - 1));
            }
        }
    }

    @Override
    public int getTint(class_2680 state, int tintIndex) {
        // Every tint index gets 0.
        return 0;
    }
}
