package torveno.api.block.render;

import net.minecraft.class_2680;

/**
 * A block that colours its model per state; tintIndex is the model face's tint index.
 */
public interface ITintedBlock {
    int getTint(class_2680 state, int tintIndex);
}
