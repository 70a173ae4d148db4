/*
 * Targets tall grass as a mixin but adds no members or injections.
 */
package torveno.api.mixin.block;

import net.minecraft.class_2526;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2526.class)
public class TallGrassMixin {
}
