/*
 * Lets an item expose a radial stack; by default it has none and getStack returns null.
 */
package torveno.api.radial;

import net.minecraft.class_2248;

import torveno.api.radial.stack.RadialStack;

public interface RadialItem {

	default RadialStack getStack() {
		return null;
	}

	default void addBlockTooStack(RadialStack stack, class_2248 block) {
		stack.children.add(RadialBuilder.buildBlockState(block, true));
	}
}
