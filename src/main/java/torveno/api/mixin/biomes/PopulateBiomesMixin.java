/*
 * Takes over biome filling of a chunk section when no sampler is given. The section's biome
 * container is filled column by column from the supplier, and the injected method is then
 * cancelled. When a sampler is present, the normal population runs unchanged.
 */
package torveno.api.mixin.biomes;

import net.minecraft.class_1959;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_6544;
import net.minecraft.class_6780;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2826.class)
public class PopulateBiomesMixin {
    @Shadow
    private class_7522<class_6880<class_1959>> field_34556;

    // Without a sampler, fill the section from the biome supplier alone
    @Inject(at = @At("HEAD"), method = "method_38291", cancellable = true)
    public void populateBiomes(class_6780 biomeSupplier, class_6544.class_6552 sampler, int x, int y, int z, CallbackInfo ci) {
        // Only the null-sampler case is handled here. Any non-null sampler leaves the original
        // method to run.
        if(sampler == null) {
            populate(biomeSupplier, x, y, z);
            ci.cancel();
        }
    }

    // Uses one biome per column, taken at the section's base height
    @Unique
    public void populate(class_6780 biomeSupplier, int x, int y, int z) {
        // The container comes from method_44350 on the shadowed field, and it is written back to
        // that field at the end, so the filled container is what the section keeps.
        class_2841<class_6880<class_1959>> palettedContainer = field_34556.method_44350();
        // There are four cells per axis, so 16 supplier calls fill 64 entries.
        int size = 4;

        for(int dx = 0; dx < size; ++dx) {
            for(int dz = 0; dz < size; ++dz) {
                // Offsets are added to x, y and z as given. For example, dx=2 and dz=3 queries
                // (x+2, y, z+3).
                class_6880<class_1959> biome = biomeSupplier.method_38109(x + dx, y, z + dz, null);

                for(int dy = 0; dy < size; ++dy) {
                    palettedContainer.method_16678(dx, dy, dz, biome);
                }
            }
        }

        this.field_34556 = palettedContainer;
    }
}
