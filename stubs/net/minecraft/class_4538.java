// Stand-in for Minecraft's WorldView (net.minecraft.world.WorldView).
package net.minecraft;

public interface class_4538 extends class_1920 {
    class_6880<class_1959> method_23753(class_2338 pos);

    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    default boolean method_22351(class_2338 pos) {
        // Only the still water fluid counts here. Minecraft tests the fluid against the water tag,
        // which flowing water also matches.
        return method_8316(pos).method_15772() == class_3612.field_15910;
    }
}
