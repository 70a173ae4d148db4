/*
 * Registers the radial menu key, then a client tick listener that opens a RadialScreen on the held
 * item's radial stack whenever that key was pressed.
 */
package torveno.api.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import torveno.api.client.gui.radial.RadialScreen;
import torveno.api.radial.RadialItem;

@Environment(EnvType.CLIENT)
public class KeyBindings {
    /**
     * GLFW's key code for tab.
     */
    private static final int tab = 258;

    private static final class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655("wrg_api", "wrg_api"));
    private static class_304 radial;

    /**
     * Tab opens the radial menu of the held RadialItem, when it has one.
     */
    public static void register() {
        // The registered binding is kept in radial so the tick listener can poll it; it starts on
        // the keyboard key tab, under the wrg_api category.
        radial = KeyBindingHelper.registerKeyBinding(new class_304("key.wrg_api.radial", class_3675.class_307.field_1668, tab, category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each call uses up one recorded press, so the loop handles every press made since the
            // last tick.
            while (radial.method_1436()) {
                // field_1724 is null while no world is loaded; method_6047 gives the main hand
                // stack.
                if (client.field_1724 != null && client.field_1724.method_6047().method_7909() instanceof RadialItem item && item.getStack() != null) {
                    client.method_1507(new RadialScreen(item.getStack()));
                }
            }
        });
    }
}
