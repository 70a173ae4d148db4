/*
 * Changes two methods of class_7869. method_46706 is forced to return true for any structure set
 * and biome source. method_46715 is replaced: it walks every structure set in field_40907 and
 * files each entry's structure under that set's placement in field_40904, with no check against
 * the biomes of field_40901, then cancels the original body.
 */
package torveno.api.mixin.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_3195;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A mixin that disables biome checks for structure placement globally, USE WITH CAUTION
 */
@Mixin(class_7869.class)
public class StructurePlacementMixin {

    @Final
    @Shadow
    private List<class_6880<class_7059>> field_40907;
    @Final
    @Shadow
    private class_1966 field_40901;

    @Final 
    @Shadow 
    private Map<class_3195,List<class_6874>> field_40904;
    
    @Inject( at = @At("HEAD"), method = "method_46706", cancellable = true)
    private static void hasValidBiome(class_7059 structureSet,class_1966 biomeSource,CallbackInfoReturnable<Boolean> cir
    ){
        cir.setReturnValue(true);
    }

    /**
     * Rebuilds the structure placement map without filtering structures by biome.
     */
    @Inject( method = "method_46715", at = @At("HEAD"), cancellable = true)
    private void calculate(CallbackInfo ci){
        Set<class_6880<class_1959>> set = (this.field_40901.method_28443());
        this.field_40907.forEach(structureSet -> {
            class_7059 value = structureSet.comp_349();

            // A structure listed in several sets, or twice in one set, gets one placement added
            // per occurrence.
            for (class_7059.class_7060 weightedEntry : value.comp_510()) {

                class_3195 structure = weightedEntry.comp_512().comp_349();
                    (this.field_40904.computeIfAbsent(structure, structurex -> {
                        return new ArrayList<>();
                    })).add(value.comp_511());
            }

        });
        // Cancelling skips the original method_46715 body, so only the mapping built above is
        // used.
        ci.cancel();
    }

}
