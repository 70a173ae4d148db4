/*
 * Registers one integer data component, wrg_api:item_stance, whose values are saved with the
 * integer codec. The initialize method only logs, and calling it loads the class so the
 * registration runs.
 */
package torveno.api.registry.defaults;

import com.mojang.serialization.Codec;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import torveno.api.WRGApi;

public class ApiComponents {

    public static final class_9331<Integer> ITEM_STANCE = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("wrg_api", "item_stance"),
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57880()
    );

    public static void initialize() {
        WRGApi.LOGGER.info("Init WRG API components");

    }
}
