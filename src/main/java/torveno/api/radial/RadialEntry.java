/*
 * Holds the label, colour and item shown for one radial slot; all three are final and fixed once
 * built.
 */
package torveno.api.radial;

import java.awt.Color;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class RadialEntry {
	public final class_2561 text;
	public final int rgb;
	public final class_1799 item;

	public RadialEntry(String text) {
		this.text = class_2561.method_30163(text);
		// Without a given colour the label uses AWT light gray as a packed RGB int.
		this.rgb = Color.lightGray.getRGB();
		// Without an item the slot keeps class_1799.field_8037.
		this.item = class_1799.field_8037;
	}

	public RadialEntry(String text, int rgb) {
		this.text = class_2561.method_30163(text);
		this.rgb = rgb;
		this.item = class_1799.field_8037;
	}

	public RadialEntry(String text, int rgb, class_1792 item) {
		this.text = class_2561.method_30163(text);
		this.rgb = rgb;
		this.item = item.method_7854();
	}
}
