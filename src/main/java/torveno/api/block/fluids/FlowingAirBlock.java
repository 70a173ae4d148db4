package torveno.api.block.fluids;

import net.minecraft.class_2189;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

/**
 * Air that carries a river flow, passed on to fluid placed next to it.
 */
public class FlowingAirBlock extends class_2189 implements FlowingBlock {
    public FlowingAirBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(vector, velocity);
    }
}
