/*
 * When a fluid block is added, looks at neighbours one and two blocks above and below in a fixed
 * order. For the first FlowingBlock found, it replaces the new block with flowing water that
 * copies that neighbour's vector and velocity. The original added-block logic is cancelled only
 * when such a replacement happens.
 */
package torveno.api.mixin.fluid;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torveno.api.block.fluids.FlowingBlock;
import torveno.api.registry.defaults.ApiBlocks;

@Mixin(class_2404.class)
public class FluidBlockMixin {
    // A fluid placed next to a flowing block (up to two above or below) becomes flowing water with its flow
    @Inject(method = "method_9615", at = @At("HEAD"), cancellable = true)
    protected void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify, CallbackInfo ci) {
        // The order is directly above, directly below, two above, then two below. Only the first
        // match is copied, so a flowing block above wins over one below.
        if(updateBlock(world.method_8320(pos.method_10084()), world, pos)) {
            ci.cancel();
        }
        else if(updateBlock(world.method_8320(pos.method_10074()), world, pos)) {
            ci.cancel();
        }
        else if(updateBlock(world.method_8320(pos.method_10086(2)), world, pos)) {
            ci.cancel();
        }
        else if(updateBlock(world.method_8320(pos.method_10087(2)), world, pos)) {
            ci.cancel();
        }
    }

    @Unique
    private static boolean updateBlock(class_2680 state, class_1937 world, class_2338 pos) {
        if(state.method_26204() instanceof FlowingBlock) {
            // The new state starts from flowing water's default state, so only vector and velocity
            // come from the neighbour. It is placed at pos, not at the neighbour.
            world.method_8501(pos,
                    ApiBlocks.flowing_water.method_9564()
                            .method_11657(FlowingBlock.vector, state.method_11654(FlowingBlock.vector))
                            .method_11657(FlowingBlock.velocity, state.method_11654(FlowingBlock.velocity)));
            return true;
        }
        // A neighbour that is not a FlowingBlock leaves the world untouched.
        return false;
    }
}
