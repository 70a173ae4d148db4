/*
 * Changes how flowable fluids behave around blocks that carry a river vector property. The
 * velocity hook turns the block's vector and velocity indexes into a push direction using the
 * RiverConstants tables. The tick hook stops normal updates for FlowingBlock blocks. The
 * new-liquid hook returns the fluid already in the world at that position for them.
 */
package torveno.api.mixin.fluid;

import com.zennolor.api.rivers.RiverConstants;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3609;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import torveno.api.block.fluids.FlowingBlock;
import torveno.api.registry.defaults.ApiBlocks;

@Mixin(class_3609.class)
public abstract class FlowableFluidMixin {
    // Fluid push follows the river vector stored on the flowing block (here or one above)
    @Inject(method = "method_15782", at = @At("HEAD"), cancellable = true)
    public void getVelocity(class_1922 world, class_2338 pos, class_3610 state, CallbackInfoReturnable<class_243> cir) {
        class_2680 blockState = world.method_8320(pos);
        // If the block here is not flowing water, the block one above is read instead, so fluid
        // directly beneath a flowing block still gets its push.
        if(!blockState.method_27852(ApiBlocks.flowing_water)) {
            blockState = world.method_8320(pos.method_10084());
        }
        // Without a vector property, the vanilla velocity computation runs.
        if(blockState.method_28498(FlowingBlock.vector)) {
            int vec = blockState.method_11654(FlowingBlock.vector);
            double vx = RiverConstants.vec2d[vec].x;
            double vz = RiverConstants.vec2d[vec].y;
            // The velocity property is an index into RiverConstants.velocity, and that value
            // scales the direction taken from vec2d.
            double v = RiverConstants.velocity[blockState.method_11654(FlowingBlock.velocity)];
            class_243 vec3d = new class_243(vx * v, 0.0D, vz * v);
            vec3d.method_1021(6.0D);
            // When the fluid state's field_15902 property is true, the direction is normalized and
            // given a -6 y offset, so after the final normalization it points mostly downward. For
            // example, (1,0,0) becomes (1,-6,0), which normalizes to about (0.16,-0.99,0).
            if (state.method_11654(class_3609.field_15902)) {
                vec3d = vec3d.method_1029().method_1031(0.0D, -6.0D, 0.0D);
            }

            // Normalizing removes the v scale, so any nonzero result has length 1 and only its
            // direction is kept.
            cir.setReturnValue(vec3d.method_1029());
        }
    }

    // Flowing blocks do not spread like vanilla fluids
    @Inject(method = "Lnet/minecraft/class_3609;method_15778", at = @At("HEAD"), cancellable = true)
    public void tick(class_3218 serverLevel, class_2338 blockPos, class_2680 blockState, class_3610 fluidState, CallbackInfo ci) {
        // Blocks that are not FlowingBlock keep their normal tick.
        if(blockState.method_26204() instanceof FlowingBlock) {
            ci.cancel();
        }
    }

    @Inject(method = "Lnet/minecraft/class_3609;method_15727", at = @At("HEAD"), cancellable = true)
    protected void getNewLiquid(class_3218 serverLevel, class_2338 blockPos, class_2680 blockState, CallbackInfoReturnable<class_3610> cir) {
        // For FlowingBlock blocks, the new fluid is just the fluid state already at the position,
        // so the computation leaves it unchanged.
        if(blockState.method_26204() instanceof FlowingBlock) {
            cir.setReturnValue(serverLevel.method_8316(blockPos));

        }
    }
}
