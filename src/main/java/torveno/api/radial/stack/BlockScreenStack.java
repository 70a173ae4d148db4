/*
 * Groups property stacks for one block and gathers the values picked in them into propertyMap,
 * which getPacket sends as a single string.
 */
package torveno.api.radial.stack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_8710;

import torveno.api.network.radial.RadialBlockStatePayload;
import torveno.api.radial.RadialBuilder;
import torveno.api.radial.RadialEntry;

public class BlockScreenStack extends RadialStack {
	public class_2248 block;
	public Map<String, String> propertyMap = new HashMap<>();

	public BlockScreenStack(class_2248 block, RadialEntry... items) {
		super(RadialBuilder.idFromBlock(block), items);
		this.block = block;
	}

	@Override
	public void mouseClicked(int index) {
		// The click index selects a child, not an entry. Only a PropertyScreenStack child copies
		// its value in, keyed by property name, so clicking it again overwrites the earlier entry;
		// an index outside children throws.
		if(children.get(index) instanceof PropertyScreenStack<?> stack)
			stack.update(propertyMap);
	}

	@Override
	public class_8710 getPacket() {
		// The text is HashMap.toString, e.g. {facing=north}; with several keys their order is not
		// fixed.
		return new RadialBlockStatePayload(propertyMap.toString());
	}
}
