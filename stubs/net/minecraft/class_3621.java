// Stand-in for Minecraft's WaterFluid (net.minecraft.fluid.WaterFluid).
package net.minecraft;

public class class_3621 extends class_3609 {
    public void method_15776(class_1937 world, class_2338 pos, class_3610 state, class_5819 random) {
    }
}
