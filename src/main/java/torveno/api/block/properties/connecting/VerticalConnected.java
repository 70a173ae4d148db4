package torveno.api.block.properties.connecting;

import net.minecraft.class_3542;

/**
 * The part a block plays in a vertical column. SINGLE comes first, so it is the default value.
 */
public enum VerticalConnected implements class_3542 {
    SINGLE, TOP, MIDDLE, BOTTOM;

    @Override
    public String method_15434() {
        return name().toLowerCase();
    }
}
