// Stand-in for Minecraft's BlockEntityType (net.minecraft.block.entity.BlockEntityType).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;

public class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, ? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(BiFunction<class_2338, class_2680, ? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = new HashSet<>(blocks);
    }

    boolean supports(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    // Fabric API's FabricBlockEntityType adds this to every block entity type.
    public void addSupportedBlock(class_2248 block) {
        blocks.add(block);
    }
}
