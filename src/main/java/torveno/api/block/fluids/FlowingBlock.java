package torveno.api.block.fluids;

import net.minecraft.class_2758;

/**
 * A block that carries a river flow: vector indexes RiverConstants.vec2d (0 to 16) and velocity
 * indexes RiverConstants.velocity (0 to 8).
 */
public interface FlowingBlock {
    class_2758 vector = class_2758.method_11867("vector", 0, 16);
    class_2758 velocity = class_2758.method_11867("velocity", 0, 8);
}
