/*
 * Adds a particle effect to water's random display tick without replacing it. When Dice.d8 returns
 * 8, the block has a vector property and the position above passes method_22347, a particle spawns
 * at a random point inside the block. The particle's velocity comes from the river tables.
 */
package torveno.api.mixin.fluid;

import com.zennolor.api.rivers.RiverConstants;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3621;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torveno.api.block.Dice;
import torveno.api.block.fluids.FlowingBlock;

@Mixin(class_3621.class)
public abstract class WaterFluidMixin {
    // Occasionally spawns particles drifting with the river flow on exposed flowing water
    @Inject(method = "method_15776", at = @At("HEAD"))
    public void randomDisplayTick(class_1937 world, class_2338 pos, class_3610 state, class_5819 random, CallbackInfo ci) {
        // The injection is not cancellable, so the vanilla display tick still runs after this
        // check.
        if(Dice.d8(random) == 8) {
            class_2680 blockState = world.method_8320(pos);
            if (blockState.method_28498(FlowingBlock.vector) && world.method_22347(pos.method_10084())) {
                int vec = blockState.method_11654(FlowingBlock.vector);
                double v = RiverConstants.velocity[blockState.method_11654(FlowingBlock.velocity)];
                // Horizontal speed is the vec2d direction scaled by v, and upward speed grows with
                // v. For example, v = 0.5 gives 0.0625 + 0.0625 = 0.125.
                world.method_8406(class_2398.field_46911, pos.method_10263() + random.method_43058(),
                        pos.method_10264() + random.method_43058(),
                        pos.method_10260() + random.method_43058(),
                        RiverConstants.vec2d[vec].x * v, 0.0625D + 0.125D * v, RiverConstants.vec2d[vec].y * v);
            }
        }
    }
}
