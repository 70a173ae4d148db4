package torveno.api.block.properties;

import net.minecraft.class_3542;

/**
 * The life stages of a flora block, named in lowercase in block states.
 */
public enum FloraStage implements class_3542 {
    HEALTHY, FLOWERING, FRUITS, SICK, DEATH;

    @Override
    public String method_15434() {
        return name().toLowerCase();
    }
}
