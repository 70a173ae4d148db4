/*
 * Lets the user pick one allowed value of a class_2769 property, and names the stack after that
 * property.
 */
package torveno.api.radial.stack;

import java.util.Map;

import net.minecraft.class_2769;
import net.minecraft.class_8710;

import torveno.api.radial.RadialEntry;

public class PropertyScreenStack<T extends Comparable<T>> extends RadialStack {
	private final class_2769<T> property;
	private T value;

	public PropertyScreenStack(class_2769<T> property, RadialEntry... items) {
		super(property.method_11899(), items);
		this.property = property;
		// selectedIndex is always 0 here, so the first allowed value is used.
		this.value = property.method_11898().get(selectedIndex);
	}

	public class_2769<T> getProperty() {
		return property;
	}

	public T getValue() {
		return value;
	}

	public void update(Map<String, String> propertyMap) {
		// Writes the current value, as name to value.toString(), into a map the caller owns, such
		// as the parent BlockScreenStack's propertyMap.
		propertyMap.put(property.method_11899(), value.toString());
	}

	@Override
	public void mouseClicked(int index) {
		// The index picks from the property's list of values and must lie within it; selectedIndex
		// is left unchanged.
		value = property.method_11898().get(index);
	}

	@Override
	public class_8710 getPacket() {
		// Has no payload of its own; its value reaches a packet through update and the parent's
		// map.
		return null;
	}
}
