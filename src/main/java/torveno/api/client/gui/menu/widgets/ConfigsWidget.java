package torveno.api.client.gui.menu.widgets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_6382;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ConfigsWidget extends class_350 {
    public ConfigsWidget(final class_310 client, final int width, final int height, final int y, final int itemHeight) {
        super(client, width, height, y, itemHeight);
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }

    @Override
    public @Nullable class_364 method_25399() {
        // This answers with the superclass's method_25336 instead of calling super.method_25399.
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public static final class ConfigEntry extends class_350.class_351 {
        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {

        }


    }
}
