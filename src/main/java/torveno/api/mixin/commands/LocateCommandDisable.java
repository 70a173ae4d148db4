/*
 * Hooks the static registration method of the locate command class and cancels it before any of
 * its body runs, so the dispatcher never receives that command.
 */
package torveno.api.mixin.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_3079;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3079.class)
public class LocateCommandDisable {
    // Prevents the locate command from being registered
    @Inject(at = @At("HEAD"), method = "Lnet/minecraft/class_3079;method_13443", cancellable = true)
    private static void register(CommandDispatcher<class_2168> commandDispatcher, class_7157 commandBuildContext, CallbackInfo ci) {
        // The cancel is unconditional at HEAD, so no part of the original registration runs,
        // whatever the build context.
        ci.cancel();
    }
}
