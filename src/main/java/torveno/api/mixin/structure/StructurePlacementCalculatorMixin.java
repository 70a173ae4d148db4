/*
 * Replaces method_46710 of class_7869 so that it hands back an already completed future holding an
 * empty list. The head injection cancels the call, so the original calculation never starts and
 * anything waiting on the future gets no positions at once.
 */
package torveno.api.mixin.structure;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_6871;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7869.class)
public class StructurePlacementCalculatorMixin {

    /**
     * Skips the concentric rings placement calculation and yields no positions.
     */
    @Inject( at=@At("HEAD"), method="method_46710", cancellable = true)
    private void calculateConcentricsRingPlacementPos(class_6880<class_7059> structureSet,
            class_6871 concentricRingsStructurePlacement,
            CallbackInfoReturnable<CompletableFuture<List<class_1923>>> cir) {
        // List.of() is immutable, so a caller that tries to add to the result gets
        // UnsupportedOperationException.
        cir.setReturnValue(CompletableFuture.completedFuture(List.of()));
    }
    
}
