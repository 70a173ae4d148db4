/*
 * Sets up a class_8086 titled "Help" that holds a single "Test" text widget, added through the
 * adder from method_47610 with the positioner taken from field_42139.
 */
package torveno.api.client.gui.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_7842;
import net.minecraft.class_7845;
import net.minecraft.class_7847;
import net.minecraft.class_8086;

@Environment(EnvType.CLIENT)
public class Crafting extends class_8086 {
	public Crafting(class_327 textRender) {
		super(class_2561.method_30163("Help"));
		this.field_42139.method_48637(8);
		class_7847 positioner = this.field_42139.method_46457();
		class_7845.class_7939 adder = this.field_42139.method_47610(3);
		// The widget is created with the text renderer passed to the constructor.
		adder.method_47615(new class_7842(class_2561.method_30163("Test"), textRender), positioner);
	}
}
