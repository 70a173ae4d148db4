/*
 * Keeps a vertical column of identical blocks aware of its shape, with optional waterlogging. On
 * placement, and whenever the neighbor above or below changes, the block checks whether the cells
 * directly above and below hold this same block and stores the result as SINGLE, TOP, MIDDLE or
 * BOTTOM. The same neighbor update keeps water ticking while the block is waterlogged.
 */
package torveno.api.block.abstracts;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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

public abstract class VerticalConnectingBlock extends class_2248 implements class_3737 {
    public VerticalConnectingBlock(class_4970.class_2251 settings) {
        super(settings);

        // The default is an unconnected, dry block; placement and neighbor updates overwrite the
        // part value later.
        method_9590(
            method_9564()
                .method_11657(WRGProperties.VERTICAL_CONNECTED, VerticalConnected.SINGLE)
                .method_11657(class_2741.field_12508, false)
        );
    }

    public boolean isConnectingBlock(class_2680 state) {
        // Compares block identity with this instance, so a different block instance never joins
        // the column, even one of the same subclass.
        return state.method_26204() == this;
    }

    /**
     * Only the two cells straight below and above are checked. Below matching gives TOP, above
     * matching gives BOTTOM, and both give MIDDLE. A three-high stack reads BOTTOM at its foot,
     * MIDDLE in the centre and TOP at its head.
     */
    public VerticalConnected getPartProperty(class_4538 worldIn, class_2338 blockpos) {
        var top = isConnectingBlock(worldIn.method_8320(blockpos.method_10074()));
        var bot = isConnectingBlock(worldIn.method_8320(blockpos.method_10084()));

        if (top && bot) return VerticalConnected.MIDDLE;
        if (top) return VerticalConnected.TOP;
        if (bot) return VerticalConnected.BOTTOM;

        return VerticalConnected.SINGLE;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 blockpos = context.method_8037();
        class_3610 fluidstate = context.method_8045().method_8316(blockpos);

        // Waterlogged only when the fluid already at the spot is still water; flowing water leaves
        // the block dry.
        class_2680 blockstate = this.method_9564().method_11657(class_2741.field_12508, fluidstate.method_15772() == class_3612.field_15910);

        return blockstate.method_11657(WRGProperties.VERTICAL_CONNECTED, getPartProperty(context.method_8045(), blockpos));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Schedules a water tick at this position so the surrounding water keeps spreading around
        // the waterlogged block.
        if (state.method_11654(class_2741.field_12508)) {
            tickView
                .method_8405()
                .method_39363(class_6760.method_39410(class_3612.field_15910, pos));
        }
        // Only changes above or below can alter the column part; horizontal updates fall through
        // to the default handling.
        return direction.method_10166().method_10178() ? state.method_11657(WRGProperties.VERTICAL_CONNECTED, getPartProperty(world, pos)) : super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Reports still water while waterlogged, so the cell acts as filled.
        return state.method_11654(class_2741.field_12508) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WRGProperties.VERTICAL_CONNECTED, class_2741.field_12508);
    }
}
