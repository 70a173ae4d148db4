/*
 * Generates a setter for the field_42818 field of block settings, so callers can assign it through
 * this interface.
 */
package torveno.api.mixin.block;

import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4970.class_2251.class)
public interface OffsetAccessor {
    @Accessor("field_42818")
    void offsetter(class_4970.class_8176 offsetter);
}
