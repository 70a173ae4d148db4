/*
 * Exposes a chunk section's biome container through the SetableSection interface. wrg$get returns
 * the shadowed field, and wrg$set replaces it.
 */
package torveno.api.mixin.biomes;

import net.minecraft.class_1959;
import net.minecraft.class_2826;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import torveno.api.world.biomes.SetableSection;

@Mixin(class_2826.class)
public class SectionMixin implements SetableSection {
    @Shadow
    private class_7522<class_6880<class_1959>> field_34556;

    @Override
    public void wrg$set(class_7522<class_6880<class_1959>> biomeContainer) {
        // The reference is stored directly, and a null argument is not rejected.
        this.field_34556 = biomeContainer;
    }
    @Override
    public class_7522<class_6880<class_1959>> wrg$get() {
        return this.field_34556;
    }
}
