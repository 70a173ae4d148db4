package torveno.api.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_6904;
import net.minecraft.class_7196;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_7196.class)
public abstract class BackupBypass {

    @Shadow
    protected abstract void method_57787(class_32.class_5143 session, class_6904 saveLoader, class_3283 dataPackManager, Runnable onCancel);

    @Inject(cancellable = true, at = @At(value = "INVOKE", shift = At.Shift.BEFORE, target = "Lnet/minecraft/class_7196;method_41898(Lnet/minecraft/class_32$class_5143;ZLjava/lang/Runnable;Ljava/lang/Runnable;)V"), method = "method_57775")
    private void bypass(class_32.class_5143 session, class_6904 saveLoader, class_3283 dataPackManager, Runnable onCancel, CallbackInfo ci) {
        this.method_57787(session, saveLoader, dataPackManager, onCancel);
        ci.cancel();
    }

}
