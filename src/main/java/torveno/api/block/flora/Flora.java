/*
 * A growable, tintable plant whose state tracks age, a growth stage, moisture and a layer count
 * taken from the block beneath. Placement and downward neighbor updates copy the layer value from
 * below. That value drives both the outline shape and a render offset that sinks the plant one
 * eighth per missing layer, with a noise-warped horizontal jitter. Bone-meal growth steps the age
 * up to its maximum and then turns a healthy or fruiting plant to flowering, while attemptGrowth
 * spends moisture per age step. Subclasses supply the sickness handling.
 */
package torveno.api.block.flora;

import com.zennolor.noise2d.warp.DomainWarp;
import com.zennolor.noise2d.warp.GradientWarp;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import torveno.api.WRGApi;
import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.render.ITintedBlock;
import torveno.api.mixin.block.OffsetAccessor;

public abstract class Flora extends class_2248 implements IFlora, ITintedBlock, class_2256 {
    public static final class_2754<@NotNull FloraStage> stage = WRGProperties.FLORA_STAGE;
    public static final class_2758 moisture = WRGProperties.MOISTURE, layers = WRGProperties.LAYERS;
    /**
     * The age property is chosen per subclass, and its last listed value becomes maxAge.
     */
    public final class_2758 age;
    /**
     * consumptionRate is the moisture spent per attemptGrowth step; floweringRange is only stored
     * here.
     */
    public final int maxAge, consumptionRate, floweringRange;
    public final float toughness;
    /**
     * Holds one outline per layer value, indexed by 8 minus layers.
     */
    private static final class_265[] shape;

    public Flora(class_4970.class_2251 settings, @NotNull class_2758 age, float toughness, int consumptionRate, int floweringRange) {
        // offset installs the render offsetter on the settings before the block is built.
        super(offset(settings.method_51371()));
        this.toughness = toughness;
        this.consumptionRate = consumptionRate;
        this.floweringRange = floweringRange;
        this.age = age;
        this.maxAge = age.method_11898().getLast();
        // The default state has full moisture 8, age 0, a healthy stage and 8 layers.
        this.method_9590(this
            .method_9564()
            .method_11657(WRGProperties.MOISTURE, 8)
            .method_11657(age, 0)
            .method_11657(WRGProperties.FLORA_STAGE, FloraStage.HEALTHY)
            .method_11657(WRGProperties.LAYERS, 8));
    }

    @Override
    public boolean method_9651(class_4538 level, class_2338 pos, class_2680 state) {
        // Fertilizable only where the plant could stand and the block above is air.
        return this.method_9558(state, level, pos) && level.method_22347(pos.method_10084());
    }

    @Override
    public boolean method_9650(class_1937 level, class_5819 random, class_2338 pos, class_2680 state) {
        FloraStage floraStage = state.method_11654(stage);
        // Dead plants and plants that are already flowering refuse further growth.
        return floraStage != FloraStage.DEATH && floraStage != FloraStage.FLOWERING;
    }

    /**
     * Each call either adds one age step or, at max age, moves HEALTHY or FRUITS to FLOWERING; any
     * other stage is left as is. Unlike attemptGrowth, it spends no moisture. Writes go through
     * place with flag 2.
     */
    public void method_9652(class_3218 level, class_5819 random, class_2338 pos, class_2680 state) {
        int age = state.method_11654(this.age);
        if (age != getMaxAge()) this.place(level, state.method_11657(this.age, age + 1), pos, 2);
        else {
            FloraStage floraStage = state.method_11654(Flora.stage);
            if (floraStage == FloraStage.HEALTHY || floraStage == FloraStage.FRUITS)
                this.place(level, state.method_11657(Flora.stage, FloraStage.FLOWERING), pos, 2);
        }

    }

    public void place(class_1936 levelAccessor, class_2680 state, class_2338 blockPos, @class_2248.class_12132 int flags) {
        // Waterlogging is refreshed from the world before the state is written.
        levelAccessor.method_8652(blockPos, copyWaterloggedFrom(levelAccessor, blockPos, state), flags);
    }

    public static class_2680 copyWaterloggedFrom(class_4538 levelReader, class_2338 blockPos, class_2680 blockState) {
        // States without the waterlogged property pass through unchanged.
        return blockState.method_28498(class_2741.field_12508) ?
            blockState.method_11657(class_2741.field_12508, levelReader.method_22351(blockPos)) : blockState;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // If age is not yet assigned when the properties are built, AGE_4 is registered in its
        // place and the block's id is logged.
        if (age == null) WRGApi.LOGGER.info(method_63499() + " marker");
        builder.method_11667(stage, moisture, age == null ? WRGProperties.AGE_4 : age, layers);
    }

    @Override
    public boolean method_9542(class_2680 state) {
        // Always receives random ticks.
        return true;
    }

    public abstract void handleSickness(class_3218 world, class_2680 state, class_2338 pos, class_5819 random);

    // Grows one age step while below max age if enough moisture is left; returns true once max age is reached
    public boolean attemptGrowth(class_3218 world, class_2680 state, class_2338 pos, class_5819 random) {
        int age = state.method_11654(this.age);
        if (age < getMaxAge()) {
            int moisture = state.method_11654(Flora.moisture);
            // Growth needs strictly more moisture than one step costs. Moisture 8 with rate 3
            // becomes 5 with age +1, while moisture 3 with rate 3 stays put. Either way, false is
            // returned below max age.
            if (moisture > consumptionRate)
                world.method_8501(pos, state.method_11657(Flora.moisture, moisture - consumptionRate).method_11657(this.age, age + 1));
            return false;
        } else return true;
    }

    protected boolean validPlacement(class_2680 blockState) {
        return blockState.method_26164(class_3481.field_29822) || blockState.method_27852(class_2246.field_10362);
    }

    protected float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        // A full ambient-occlusion light level, so the plant is not darkened by AO shading.
        return 1f;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Follow the layer height of the block below
        if (direction == class_2350.field_11033 && neighborState.method_28498(layers))
            return state.method_11657(layers, neighborState.method_11654(layers));
        // Other directions keep the default handling.
        return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Survival depends only on the block directly below.
        return canBePlacedOn(world.method_8320(pos.method_10074()));
    }

    protected boolean canBePlacedOn(class_2680 state) {
        // Accepts two block tags plus one specific block.
        return state.method_26164(class_3481.field_29822) || state.method_26164(class_3481.field_15466) || state.method_27852(class_2246.field_10362);
    }

    protected boolean method_9616(class_2680 blockState, class_1750 blockPlaceContext) {
        // Replaceable only when the state allows replacing and the placing context's stack is
        // empty.
        return blockState.method_45474() && blockPlaceContext.method_8041().method_7960();
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 ctx) {
        class_2680 state = ctx.method_8045().method_8320(ctx.method_8037().method_10074());
        // A new plant keeps the default moisture, age and stage, but takes the layer count of the
        // block below, or 8 when that block has none.
        return this.method_9564()
            .method_11657(Flora.layers,
                state.method_28498(Flora.layers) ?
                    state.method_11654(Flora.layers)
                    : 8);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Maps layers to index 8 minus layers: layers 8 picks shape[0] and layers 1 picks
        // shape[7].
        return shape[7 - (state.method_11654(layers) - 1)];
    }

    static {
        // Sized from the number of layer values; the eight entries below fill one shape per value.
        shape = new class_265[layers.method_11898().size()];
        // For full layers, a wide base from 0.0625 to 0.1875 and a stem up to 0.75.
        shape[0] = class_259.method_1084(class_259.method_1081(0, 0.0625, 0, 1, .1875, 1), class_259.method_1081(0.1875, 0.1875, 0.1875, .8125, 0.75, .8125));
        // From here each step lowers both boxes by 0.125 with a narrower base. Layers 7 has its
        // base from -0.125 to 0 and layers 1 from -0.875 to -0.75, matching the render sink.
        shape[1] = class_259.method_1084(class_259.method_1081(.125, -.125, .125, .875, 0, .875), class_259.method_1081(.3125, 0, .3125, .6875, 0.3125, .6875));
        shape[2] = class_259.method_1084(class_259.method_1081(.125, -.25, .125, .875, -.125, .875), class_259.method_1081(.3125, -.125, .3125, .6875, 0.1875, .6875));
        shape[3] = class_259.method_1084(class_259.method_1081(.125, -.375, .125, .875, -.25, .875), class_259.method_1081(.3125, -.25, .3125, .6875, 0.0625, .6875));
        shape[4] = class_259.method_1084(class_259.method_1081(.125, -.5, .125, .875, -.375, .875), class_259.method_1081(.3125, -.375, .3125, .6875, -0.0625, .6875));
        shape[5] = class_259.method_1084(class_259.method_1081(.125, -.625, .125, .875, -.5, .875), class_259.method_1081(.3125, -.5, .3125, .6875, -0.1875, .6875));
        shape[6] = class_259.method_1084(class_259.method_1081(.125, -.75, .125, .875, -.625, .875), class_259.method_1081(.3125, -.625, .3125, .6875, -0.3125, .6875));
        shape[7] = class_259.method_1084(class_259.method_1081(.125, -.875, .125, .875, -.75, .875), class_259.method_1081(.3125, -.75, .3125, .6875, -0.4375, .6875));
    }

    /**
     * A single warp instance shared by every Flora block and built from fixed arguments.
     */
    private static final DomainWarp warp = GradientWarp.of(1136930381, 16);

    //Advance 8 step float blocks into the ground for collision
    private static class_4970.class_2251 offset(class_4970.class_2251 settings) {
        ((OffsetAccessor) (Object) settings).offsetter((state, pos) -> {
            // Runs per state and position, so the jitter is fixed for a given block position.
            int i = state.method_11654(layers);
            // Y sinks by one eighth per missing layer: layers 8 gives 0 and layers 1 gives -0.875.
            // X and Z come from the warp at pos, up to 0.382 blocks each way. The warp is shared,
            // so its apply and reads are kept together.
            synchronized (warp) {
                warp.apply(pos.method_10263(), pos.method_10260());
                return new class_243(warp.getWarpX(0.382f), (i - 8) * 0.125, warp.getWarpZ(0.382f));
            }
        });
        // Returns the same settings object, which now carries the offsetter.
        return settings;
    }

    public int getMaxAge() {
        return maxAge;
    }
}
