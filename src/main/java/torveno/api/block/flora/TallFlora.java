/*
 * Two-block plant whose LOWER and UPPER halves stand one above the other and are kept together.
 * Placement first checks that the space above is free, then `place` or `method_9567` writes the
 * UPPER half on top of the LOWER one. After that, neighbour updates turn either half into air once
 * its partner is gone or the lower half loses its support. Both writes pass through
 * `copyWaterloggedFrom`, so each half takes on the water at its own position.
 */
package torveno.api.block.flora;

import net.minecraft.class_10225;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jspecify.annotations.Nullable;

import torveno.api.block.properties.WRGProperties;

public abstract class TallFlora extends Flora {
    protected static final class_2754<class_2756> HALF = class_2741.field_12533;

    public TallFlora(class_4970.class_2251 settings, class_2758 age, float toughness, int consumptionRate,
            int floweringRange) {
        super(settings, age, toughness, consumptionRate, floweringRange);
    }

    /**
     * True only for the LOWER half when it can stay where it is and the block two above is air.
     * For example, a root at y=64 with its top at y=65 needs air at y=66.
     */
    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        return state.method_11654(HALF) == class_2756.field_12607 && method_9558(state, level, pos)
                && level.method_22347(pos.method_10086(2));
    }

    /**
     * HALF is registered with the other properties so that every half lookup below is valid.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // As in Flora, age is still null when this runs from the superclass constructor.
        builder.method_11667(stage, moisture, age == null ? WRGProperties.AGE_4 : age, layers, HALF);
    }

    @Override
    protected class_2680 method_9559(class_2680 blockState, class_4538 levelReader, class_10225 scheduledTickAccess,
            class_2338 blockPos, class_2350 direction, class_2338 neighbourPos, class_2680 neighbourState,
            class_5819 randomSource) {
        class_2756 doubleBlockHalf = blockState.method_11654(HALF);
        // The lower half reacts to updates from above and the upper half to updates from below.
        // Either half becomes air when that partner is not this block, or when it is this block
        // but reports the same half.
        if (direction.method_10166() == class_2350.class_2351.field_11052
                && doubleBlockHalf == class_2756.field_12607 == (direction == class_2350.field_11036)
                && (!neighbourState.method_27852(this) || neighbourState.method_11654(HALF) == doubleBlockHalf)) {
            return class_2246.field_10124.method_9564();
        }
        // Only a lower half updated from below and no longer placeable here breaks on its own.
        // Every other update falls through to Flora's handling.
        return doubleBlockHalf == class_2756.field_12607 && direction == class_2350.field_11033
                && !blockState.method_26184(levelReader, blockPos) ? class_2246.field_10124.method_9564()
                        : super.method_9559(blockState, levelReader, scheduledTickAccess, blockPos, direction,
                                neighbourPos, neighbourState,
                                randomSource);
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 blockPlaceContext) {
        class_2338 blockPos = blockPlaceContext.method_8037();
        class_1937 level = blockPlaceContext.method_8045();
        // The UPPER half at y+1 must stay under the level's top Y, and the block above must be
        // replaceable. A null result cancels the placement.
        return blockPos.method_10264() < level.method_31600()
                && level.method_8320(blockPos.method_10084()).method_26166(blockPlaceContext)
                        ? super.method_9605(blockPlaceContext)
                        : null;
    }

    /**
     * Runs after the lower half has been set and adds the UPPER half directly above it with flag
     * 3.
     */
    public void method_9567(class_1937 level, class_2338 blockPos, class_2680 blockState,
            @Nullable class_1309 livingEntity,
            class_1799 itemStack) {
        class_2338 pos = blockPos.method_10084();
        level.method_8652(pos,
                copyWaterloggedFrom(level, pos, blockState.method_11657(HALF, class_2756.field_12609)), 3);
    }

    /**
     * Writes both halves with the caller's flags, lower first, so a single call builds the whole
     * plant.
     */
    @Override
    public void place(class_1936 levelAccessor, class_2680 blockState, class_2338 blockPos,
            @class_2248.class_12132 int flags) {
        class_2338 upperPos = blockPos.method_10084();
        levelAccessor.method_8652(blockPos,
                copyWaterloggedFrom(levelAccessor, blockPos, blockState.method_11657(HALF, class_2756.field_12607)),
                flags);
        levelAccessor.method_8652(upperPos,
                copyWaterloggedFrom(levelAccessor, upperPos, blockState.method_11657(HALF, class_2756.field_12609)),
                flags);
    }

    /**
     * States that have the waterlogged property take the water check at that position. Any other
     * state is returned unchanged.
     */
    public static class_2680 copyWaterloggedFrom(class_4538 levelReader, class_2338 blockPos, class_2680 blockState) {
        return blockState.method_28498(class_2741.field_12508)
                ? blockState.method_11657(class_2741.field_12508, levelReader.method_22351(blockPos))
                : blockState;
    }
}
