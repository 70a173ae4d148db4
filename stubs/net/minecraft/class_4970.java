// Stand-in for Minecraft's AbstractBlock (net.minecraft.block.AbstractBlock).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_4970> method_53969();

    protected static <B extends class_4970> RecordCodecBuilder<B, class_2251> method_54096() {
        return class_2251.CODEC.fieldOf("properties").forGetter(block -> block.settings);
    }

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096()).apply(instance, factory));
    }

    public String method_63499() {
        class_2960 id = settings.key.method_29177();
        // Slashes in the path are kept here, where Minecraft turns them into dots: a path of a/b
        // gives block.ns.a/b rather than block.ns.a.b.
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    protected int method_9505(class_2680 state) {
        // Opacity follows only the collidable setting here; Minecraft instead goes by the state's
        // opacity and shape, not by collision.
        return settings.collidable ? 15 : 0;
    }

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected boolean method_9542(class_2680 state) {
        return false;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected class_265 method_9571(class_2680 state) {
        return class_259.method_1077();
    }

    protected float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        // Every state gives 1.0 here, where Minecraft gives full cubes 0.2.
        return 1.0F;
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.getDefaultState();
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected boolean method_9616(class_2680 state, class_1750 context) {
        // Only the state's replaceable flag counts here, and the context is ignored; Minecraft
        // also refuses when the held stack is this block's own item.
        return state.method_45474();
    }

    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_9904 wireOrientation, boolean notify) {
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    // The tests load classes without the mixin transformer, so the stand-in carries the mod's OffsetAccessor (block.OffsetAccessor) itself.
    public static class class_2251 implements Cloneable, torveno.api.mixin.block.OffsetAccessor {
        public static final Codec<class_2251> CODEC = Codec.unit(class_2251::method_9637);
        class_5321<class_2248> key;
        class_8176 field_42818;

        public void offsetter(class_8176 offsetter) {
            this.field_42818 = offsetter;
        }
        class_2498 soundGroup;
        class_3620 mapColor;
        class_3619 pistonBehavior = class_3619.field_15974;
        float hardness;
        float resistance;
        float velocityMultiplier = 1.0F;
        boolean collidable = true;
        boolean replaceable;
        boolean liquid;
        boolean dropsNothing;
        boolean air;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            try {
                return (class_2251) block.settings.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_9632(float strength) {
            this.hardness = strength;
            this.resistance = strength;
            return this;
        }

        public class_2251 method_9634() {
            // Only collision is turned off here; Minecraft's noCollision also marks the block as
            // not opaque.
            this.collidable = false;
            return this;
        }

        public class_2251 method_23351(float velocityMultiplier) {
            this.velocityMultiplier = velocityMultiplier;
            return this;
        }

        public class_2251 method_31710(class_3620 mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehavior) {
            this.pistonBehavior = pistonBehavior;
            return this;
        }

        public class_2251 method_51177() {
            this.liquid = true;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }
    }

    public interface class_8176 {
        class_243 evaluate(class_2680 state, class_2338 pos);
    }
}
