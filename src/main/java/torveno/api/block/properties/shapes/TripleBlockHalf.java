package torveno.api.block.properties.shapes;

import net.minecraft.class_3542;

/**
 * The three parts of a three-block plant, from the root up.
 */
public enum TripleBlockHalf implements class_3542 {
    LOWER, MIDDLE, UPPER;

    @Override
    public String method_15434() {
        return name().toLowerCase();
    }
}
