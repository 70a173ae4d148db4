/*
 * Joins identical blocks into vertical columns like the plain vertical block, but a cell links to
 * a neighbor above or below only when that neighbor is this block facing the same horizontal
 * direction. Facing is taken from the player at placement and follows rotation and mirroring. The
 * part value is recomputed on placement and on vertical neighbor updates, and it is read from the
 * state the world currently holds at the position.
 */
package torveno.api.block.abstracts;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_6760;

import torveno.api.block.properties.WRGProperties;
import torveno.api.block.properties.connecting.VerticalConnected;

public abstract class VerticalConnectingFacingBlock extends class_2248 implements class_3737 {
    public VerticalConnectingFacingBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public boolean isConnectingBlock(class_2680 state) {
        return state.method_26204() == this;
    }

    /**
     * True only when both states are this block and share one horizontal facing. Passing the same
     * state twice therefore just tests that it is this block.
     */
    public boolean isValidFacing(class_2680 currentState, class_2680 validState) {

        if (isConnectingBlock(currentState) && isConnectingBlock(validState) &&
            currentState.method_11654(class_2741.field_12481) == validState.method_11654(class_2741.field_12481)
        ) return true;
        return false;
    }

    public VerticalConnected getPartProperty(class_4538 worldIn, class_2338 blockpos) {

        var state = worldIn.method_8320(blockpos);
        var stateUp = worldIn.method_8320(blockpos.method_10084());
        var stateDown = worldIn.method_8320(blockpos.method_10074());

        // The same naming as the plain variant applies: a match below sets top and a match above
        // sets bot. For two north-facing cells stacked, the lower one gets BOTTOM and the upper
        // one TOP; turning the upper cell east makes both SINGLE.
        var top = isConnectingBlock(stateDown) && isValidFacing(state, stateDown);
        var bot = isConnectingBlock(stateUp) && isValidFacing(state, stateUp);

        // If the position holds some other block, no neighbor counts and SINGLE is returned.
        if (isValidFacing(state, state)) {
            if (top && bot) return VerticalConnected.MIDDLE;
            if (top) return VerticalConnected.TOP;
            if (bot) return VerticalConnected.BOTTOM;
        }

        return VerticalConnected.SINGLE;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 blockpos = context.method_8037();
        class_3610 fluidstate = context.method_8045().method_8316(blockpos);

        // Facing comes from the placing player's horizontal facing, and waterlogging is set only
        // on still water, as in the plain variant.
        class_2680 blockstate = this.method_9564().method_11657(class_2741.field_12481, context.method_8042()).method_11657(class_2741.field_12508, fluidstate.method_15772() == class_3612.field_15910);

        return blockstate.method_11657(WRGProperties.VERTICAL_CONNECTED, getPartProperty(context.method_8045(), blockpos));
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Keeps the surrounding water flowing by scheduling a water tick here while waterlogged.
        if (state.method_11654(class_2741.field_12508)) {
            tickView
                .method_8405()
                .method_39363(class_6760.method_39410(class_3612.field_15910, pos));
        }
        // Only vertical neighbors can change the column part; horizontal updates use the default
        // handling.
        return direction.method_10166().method_10178() ? state.method_11657(WRGProperties.VERTICAL_CONNECTED, getPartProperty(world, pos)) : super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return state.method_11654(class_2741.field_12508) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, WRGProperties.VERTICAL_CONNECTED, class_2741.field_12508);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only the facing turns; the part value stays as it is until the next vertical neighbor
        // update.
        return state.method_11657(class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // The mirror is turned into the rotation that maps the current facing to its mirrored
        // facing, and that rotation is then applied to the whole state.
        return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481)));
    }
}
