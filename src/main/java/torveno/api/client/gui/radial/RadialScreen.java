package torveno.api.client.gui.radial;

import com.zennolor.api.features.Colors;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8710;

import torveno.api.client.gui.radial.render.RadialRenderUtil;
import torveno.api.radial.stack.RadialStack;

/**
 * One arc and one button per entry of the current stack. Choosing an entry with a child stack
 * opens that child; choosing any other entry lets each stack on the way down take its choice,
 * sends their packets and closes.
 */
@Environment(EnvType.CLIENT)
public class RadialScreen extends class_437 {
    private static final float radius = 80;
    /**
     * The stacks above the current one, outermost first.
     */
    private final List<RadialStack> path = new ArrayList<>();
    private RadialStack stack;

    public RadialScreen(RadialStack stack) {
        super(class_2561.method_43470(stack.name));
        this.stack = stack;
    }

    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        for (int i = 0; i < stack.entries.length; i++) {
            final int index = i;
            // Buttons sit on the middle of their arc, measured clockwise from the top like the arcs.
            double angle = Math.toRadians((i + 0.5) * stack.angleIncrement - 90);
            int x = cx + (int) (Math.cos(angle) * radius * 0.6f) - 30;
            int y = cy + (int) (Math.sin(angle) * radius * 0.6f) - 10;
            this.method_37063(class_4185.method_46430(stack.entries[i].text, (button) -> choose(index))
                    .method_46434(x, y, 60, 20).method_46431());
        }
    }

    private void choose(int index) {
        stack.selectedIndex = index;
        stack.mouseClicked(index);
        path.add(stack);
        if (index < stack.children.size()) {
            stack = stack.children.get(index);
            this.method_41843();
            return;
        }
        // A BlockScreenStack copies the value its property child now holds.
        for (int i = path.size() - 2; i >= 0; i--) {
            path.get(i).mouseClicked(path.get(i).selectedIndex);
        }
        for (RadialStack s : path) {
            class_8710 packet = s.getPacket();
            if (packet != null)
                ClientPlayNetworking.send(packet);
        }
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        RadialRenderUtil.drawCircle(context, cx, cy, radius, Colors.darkGrey);
        for (int i = 0; i < stack.entries.length; i++) {
            RadialRenderUtil.drawArc(context, cx, cy, i * stack.angleIncrement, (i + 1) * stack.angleIncrement, radius, stack.entries[i].rgb);
        }
        RadialRenderUtil.drawArcOverlay(context, cx, cy, stack.selectedIndex * stack.angleIncrement, (stack.selectedIndex + 1) * stack.angleIncrement, radius);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
