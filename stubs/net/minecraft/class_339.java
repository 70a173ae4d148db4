// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): keeps its bounds, message and active flag; draws nothing.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_8021 {
    int x;
    int y;
    int width;
    int height;
    float alpha = 1.0F;
    class_7919 tooltip;
    private class_2561 message;
    public boolean field_22763 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25350(float alpha) {
        this.alpha = alpha;
    }

    protected void method_47399(class_6382 builder) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }
}
