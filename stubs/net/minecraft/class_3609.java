// Stand-in for Minecraft's FlowableFluid (net.minecraft.fluid.FlowableFluid).
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2746.method_11825("falling");

    @Override
    protected void appendProperties(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    public class_3610 method_15729(boolean falling) {
        return getDefaultState().method_11657(field_15902, falling);
    }

    public class_243 method_15782(class_1922 world, class_2338 pos, class_3610 state) {
        // Always zero here; Minecraft derives the flow vector from neighbouring fluid heights.
        return new class_243(0.0D, 0.0D, 0.0D);
    }

    protected void method_15778(class_3218 world, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
    }

    protected class_3610 method_15727(class_3218 world, class_2338 pos, class_2680 state) {
        return world.method_8316(pos);
    }
}
