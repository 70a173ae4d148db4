/*
 * Overrides two biome weather checks at their start. The snow check always answers false. The
 * freeze check answers false when the block at the position is a FlowingFluidBlock, and otherwise
 * lets the normal check run.
 */
package torveno.api.mixin.biomes;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import torveno.api.block.fluids.FlowingFluidBlock;

@Mixin(class_1959.class)
public abstract class BiomeMixin {
    // Snow never forms from biome weather
    @Inject(at = @At("HEAD"), method = "Lnet/minecraft/class_1959;method_8696", cancellable = true)
    private void shouldSnow(class_4538 levelReader, class_2338 blockPos, CallbackInfoReturnable<Boolean> cir) {
        // Setting the return value on a cancellable HEAD injection skips the original method body
        // entirely.
        cir.setReturnValue(false);
    }

    // Flowing fluid blocks never freeze
    @Inject(at = @At("HEAD"), method = "Lnet/minecraft/class_1959;method_8685", cancellable = true)
    public void shouldFreeze(class_4538 levelReader, class_2338 blockPos, boolean mustBeAtEdge, CallbackInfoReturnable<Boolean> cir) {
        class_2680 blockState = levelReader.method_8320(blockPos);
        if(blockState.method_26204() instanceof FlowingFluidBlock) {
            // Other blocks fall through to the unmodified freeze logic.
            cir.setReturnValue(false);
        }
    }
}
