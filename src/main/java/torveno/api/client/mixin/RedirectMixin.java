package torveno.api.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_525.class)
public abstract class RedirectMixin {

    @Inject(at = @At("HEAD"), method = "Lnet/minecraft/class_525;method_31130", cancellable = true)
    private static void openFresh(class_310 minecraft, Runnable runnable, CallbackInfo ci) {
        ci.cancel();
    }

}
