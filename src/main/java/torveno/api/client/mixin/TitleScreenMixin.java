package torveno.api.client.mixin;

import com.zennolor.builder.WorldBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import torveno.api.client.gui.menu.builder.WorldTypeScreen;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    protected TitleScreenMixin() {
        super(class_2561.method_30163("Mixin"));
    }

    @Inject(at = @At("TAIL"), method = "method_25426")
    public void init(CallbackInfo info) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("World Painter"), (button) -> this.field_22787.method_1507(new WorldTypeScreen(new WorldBuilder(), this))).method_46434(this.field_22789 / 2 - 50, this.field_22790 / 36, 100, 20).method_46431());
    }

}
