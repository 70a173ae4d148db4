/*
 * Fluid block whose state definition gains the shared flow vector and velocity properties on top
 * of whatever its parent registers.
 */
package torveno.api.block.fluids;

import net.minecraft.class_2248;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3609;
import net.minecraft.class_4970;

/**
 * A fluid block whose states also hold the flow vector and velocity.
 */
public class FlowingFluidBlock extends class_2404 implements FlowingBlock {
    public FlowingFluidBlock(class_3609 fluid, class_4970.class_2251 settings) {
        super(fluid, settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The parent's properties go in first; skipping this call would drop them from every state
        // of the block.
        super.method_9515(builder);
        builder.method_11667(vector, velocity);
    }
}
