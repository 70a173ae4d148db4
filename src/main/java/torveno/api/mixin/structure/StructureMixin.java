/*
 * Forces method_41613 of class_3195 to return true on every call: the injection runs at the head,
 * sets the return value and cancels, so the original body never runs.
 */
package torveno.api.mixin.structure;

import net.minecraft.class_3195;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bypasses biome check for structures.
 */
@Mixin(class_3195.class)
public class StructureMixin {
    @Inject(at=@At("HEAD"),method="method_41613",
    cancellable = true)
    private static void isBiomeValid(class_3195.class_7150 result, class_3195.class_7149 context, CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(true);
    }
}
