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
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jspecify.annotations.Nullable;

import torveno.api.WRGApi;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.properties.shapes.TripleBlockHalf;

/**
 * Three-block plant: a LOWER root, a MIDDLE part one block up and an UPPER part two blocks up.
 * Every rule below keeps the three parts together.
 */
public abstract class SoaringFlora extends Flora {
    protected static final class_2754<TripleBlockHalf> HALF = WRGProperties.TRIPLE_BLOCK_HALF;

    public SoaringFlora(class_4970.class_2251 settings, class_2758 age, float toughness, int consumptionRate,
            int floweringRange) {
        super(settings, age, toughness, consumptionRate, floweringRange);
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        // Only the root reports true. It must still be able to stand where it is, and the block
        // three above it, just over the UPPER part, must be air.
        return state.method_11654(HALF) == TripleBlockHalf.LOWER && method_9558(state, level, pos)
                && level.method_22347(pos.method_10086(3));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // HALF must be registered here, since every method below reads it from the state. As in
        // Flora, age is still null when this runs from the superclass constructor.
        builder.method_11667(stage, moisture, age == null ? WRGProperties.AGE_4 : age, layers, HALF);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 levelReader, class_10225 scheduledTickAccess,
            class_2338 blockPos, class_2350 direction, class_2338 neighbourPos, class_2680 neighbourState,
            class_5819 randomSource) {
        WRGApi.LOGGER.info(state + " / " + neighbourState);
        TripleBlockHalf tripleBlockHalf = state.method_11654(HALF);
        // Does the update come from a horizontal neighbour?
        boolean notFromVerticalPos = direction.method_10166() != class_2350.class_2351.field_11052;
        // Is the neighbour the same block, but a different half?
        boolean sameBlock = neighbourState.method_27852(this);
        // The && stops the HALF lookup on neighbours of another block, which may not have that
        // property.
        boolean sameBlockDifferentState = sameBlock && neighbourState.method_11654(HALF) != tripleBlockHalf;
        // Does the block update come from below?
        boolean updateFromBelow = direction == class_2350.field_11033;
        // Does the block update come from above?
        boolean updateFromAbove = direction == class_2350.field_11036;
        // Is this block the lowest part of the plant?
        boolean isRoot = tripleBlockHalf == TripleBlockHalf.LOWER;
        // Either the root updated from anywhere but above, or a higher part updated from above
        boolean isRootAndNotFromAbove = isRoot != updateFromAbove;
        // Example: when UPPER is broken, MIDDLE sees air from above and lostRoof clears it. The
        // root then sees air from above, this is false, and the root is cleared too.
        boolean canSurvive = notFromVerticalPos || sameBlockDifferentState || isRootAndNotFromAbove;

        if (canSurvive) {
            boolean cantSurvive = !state.method_26184(levelReader, blockPos);
            // The root drops as soon as its support below changes and it can no longer be placed
            // there.
            boolean rootCantSurvive = isRoot && updateFromBelow && cantSurvive;
            // UPPER needs no equivalent check. When MIDDLE turns to air, UPPER sees a foreign
            // block from below and is cleared through canSurvive.
            boolean lostRoof = updateFromAbove && tripleBlockHalf == TripleBlockHalf.MIDDLE
                    && neighbourState == class_2246.field_10124.method_9564();
            return rootCantSurvive || lostRoof ? class_2246.field_10124.method_9564()
                    : super.method_9559(state, levelReader, scheduledTickAccess, blockPos, direction, neighbourPos,
                            neighbourState, randomSource);

        }
        return class_2246.field_10124.method_9564();
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 blockPlaceContext) {
        class_2338 blockPos = blockPlaceContext.method_8037();
        class_1937 level = blockPlaceContext.method_8045();
        // Placement needs the UPPER part, two above the root, at or below the world's top Y and
        // both blocks above replaceable. A null result cancels the placement.
        return blockPos.method_10264() + 2 <= level.method_31600()
                && level.method_8320(blockPos.method_10086(1)).method_26166(blockPlaceContext)
                && level.method_8320(blockPos.method_10086(2)).method_26166(blockPlaceContext)
                        ? super.method_9605(blockPlaceContext)
                        : null;
    }

    /**
     * Runs after the root is set. It fills MIDDLE and UPPER from the placed state, so all three
     * parts share its properties. Flag 3 notifies neighbours and clients.
     */
    public void method_9567(class_1937 level, class_2338 blockPos, class_2680 blockState,
            @Nullable class_1309 livingEntity,
            class_1799 itemStack) {
        class_2338 middlePos = blockPos.method_10084();
        class_2338 upperPos = blockPos.method_10086(2);
        level.method_8652(middlePos,
                copyWaterloggedFrom(level, middlePos, blockState.method_11657(HALF, TripleBlockHalf.MIDDLE)), 3);
        level.method_8652(upperPos,
                copyWaterloggedFrom(level, upperPos, blockState.method_11657(HALF, TripleBlockHalf.UPPER)), 3);
    }

    /**
     * All three parts are written with the caller's flags, including the root at blockPos itself.
     */
    @Override
    public void place(class_1936 level, class_2680 state, class_2338 blockPos,
            @class_2248.class_12132 int flags) {
        class_2338 middlePos = blockPos.method_10084();
        class_2338 upperPos = blockPos.method_10086(2);
        level.method_8652(blockPos,
                copyWaterloggedFrom(level, blockPos, state.method_11657(HALF, TripleBlockHalf.LOWER)), flags);
        level.method_8652(middlePos,
                copyWaterloggedFrom(level, middlePos, state.method_11657(HALF, TripleBlockHalf.MIDDLE)), flags);
        level.method_8652(upperPos,
                copyWaterloggedFrom(level, upperPos, state.method_11657(HALF, TripleBlockHalf.UPPER)), flags);
    }

}
