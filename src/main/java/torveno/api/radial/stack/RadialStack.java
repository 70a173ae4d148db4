/*
 * Base of every radial menu node: a ring of entries plus child stacks, with subclasses deciding
 * what a click does and what packet to send.
 */
package torveno.api.radial.stack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;

import torveno.api.radial.RadialEntry;

public abstract class RadialStack {
	public final RadialEntry[] entries;
	public final List<RadialStack> children;
	public final String name;
	public final double angleIncrement;
	/**
	 * Starts at 0; PropertyScreenStack reads its first value from it during construction.
	 */
	public int selectedIndex;

	public RadialStack(String name, RadialEntry... entries) {
		this.entries = entries;
		this.name = name == null ? "empty?" : name;
		// Each entry's share of the circle, e.g. 4 entries give 90 degrees; with no entries the
		// double division yields Infinity rather than throwing.
		this.angleIncrement = 360d / entries.length;
		this.children = new ArrayList<>();
		this.selectedIndex = 0;
	}

	public void add(RadialStack stack) {
		children.add(stack);
	}

	/**
	 * @return A packet with info to be sent to the server
	 */
	public abstract class_8710 getPacket();

	public abstract void mouseClicked(int index);
}
