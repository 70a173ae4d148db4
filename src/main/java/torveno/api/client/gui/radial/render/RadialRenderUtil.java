package torveno.api.client.gui.radial.render;

import com.zennolor.api.features.Colors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RadialRenderUtil {

    private final static int overlay = Colors.darkYellow;

    public static void drawCircle(class_332 context, int cx, int cy, float radius, int color) {
        RenderCircle render = new RenderCircle(class_10799.field_56879, class_11231.method_70899(), context.method_51448(), cx, cy, 1.12f * radius, color, null);
        context.field_59826.method_70919(render);
    }

    public static void drawArc(class_332 context, int cx, int cy, double start, double end, float radius, int color) {
        RenderArch render = new RenderArch(class_10799.field_56879, class_11231.method_70899(), context.method_51448(), cx, cy, start, end, radius, color, null);
        context.field_59826.method_70919(render);
    }

    public static void drawArcOverlay(class_332 context, int cx, int cy, double start, double end, float radius) {
        RenderHollowArch render = new RenderHollowArch(class_10799.field_56879, class_11231.method_70899(), context.method_51448(), cx, cy, start, end, radius, overlay, null);
        context.field_59826.method_70919(render);
    }

}
