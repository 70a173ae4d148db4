package torveno.api.block.properties;

import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2758;

import torveno.api.block.properties.connecting.VerticalConnected;
import torveno.api.block.properties.shapes.TripleBlockHalf;

/**
 * Block-state properties shared by the API's blocks. LAYERS is the vanilla snow-layer property,
 * so flora can follow the layers of the block below.
 */
public class WRGProperties {
    public static final int MAX_MOISTURE = 18;

    public static final class_2754<FloraStage> FLORA_STAGE = class_2754.method_11850("stage", FloraStage.class);
    public static final class_2758 MOISTURE = class_2758.method_11867("moisture", 0, MAX_MOISTURE);
    public static final class_2758 LAYERS = class_2741.field_12536;
    public static final class_2758 AGE_4 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 AGE_6 = class_2758.method_11867("age", 0, 5);
    public static final class_2754<TripleBlockHalf> TRIPLE_BLOCK_HALF = class_2754.method_11850("half", TripleBlockHalf.class);
    public static final class_2754<VerticalConnected> VERTICAL_CONNECTED = class_2754.method_11850("vertical", VerticalConnected.class);
}
