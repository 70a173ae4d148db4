package torveno.api.radial.stack;

import net.minecraft.class_8710;

import torveno.api.network.radial.RadialItemPayload;
import torveno.api.radial.RadialEntry;

public class ItemScreenStack extends RadialStack {
	public ItemScreenStack(String name, RadialEntry... entries) {
		super(name, entries);
	}

	/**
	 * Clicks are ignored, so the sent index changes only when selectedIndex is assigned directly.
	 */
	@Override
	public void mouseClicked(int index) {

	}

	@Override
	public class_8710 getPacket() {
		return new RadialItemPayload(selectedIndex);
	}
}
