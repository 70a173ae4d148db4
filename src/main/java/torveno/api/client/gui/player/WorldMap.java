/*
 * Sets up a class_8086 titled "World Map", built the same way as the inventory panel: a "Test"
 * text widget followed by an 80 by 20 button, both added through one adder with a shared
 * positioner.
 */
package torveno.api.client.gui.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_7842;
import net.minecraft.class_7845;
import net.minecraft.class_7847;
import net.minecraft.class_8086;

@Environment(EnvType.CLIENT)
public class WorldMap extends class_8086 {

    public WorldMap(class_327 textRender) {
        super(class_2561.method_30163("World Map"));
        this.field_42139.method_48637(8);
        class_7847 positioner = this.field_42139.method_46457();
        class_7845.class_7939 adder = this.field_42139.method_47610(3);
        adder.method_47615(new class_7842(class_2561.method_30163("Test"), textRender), positioner);
        // The button is built with 0,0 as its position and is placed after the text widget through
        // the same adder.
        adder.method_47615(class_4185.method_46430(class_2561.method_30163("text"), button -> {}).method_46434(0, 0, 80, 20).method_46431(), positioner);
    }
}
