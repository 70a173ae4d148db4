package torveno.api.radial;

import net.minecraft.class_2248;
import net.minecraft.class_2769;
import net.minecraft.class_7923;

import torveno.api.radial.stack.BlockScreenStack;
import torveno.api.radial.stack.PropertyScreenStack;
import torveno.api.radial.stack.RadialStack;

/**
 * Builds radial stacks from blocks. Common code, so both the radial menus and data generation
 * can use it.
 */
public class RadialBuilder {

    /**
     * The greedy ".*" drops everything up to and including the last dot, so "a.b.stone" becomes
     * "stone". A path with no dot is returned unchanged, and the namespace is never included.
     */
    public static String idFromBlock(class_2248 block){
        return (class_7923.field_41175.method_10221(block).method_12832()).replaceFirst(".*\\.","");
    }

    /**
     * One entry per block-state property, in the state manager's order. With withProperties each
     * entry also gets its child stack, holding one entry per value of that property, so entry i
     * opens child i.
     */
    public static RadialStack buildBlockState(class_2248 block, boolean withProperties) {
        var properties = block.method_9595().method_11659();
        RadialEntry[] entries = properties.stream()
                .map(property -> new RadialEntry(property.method_11899()))
                .toArray(RadialEntry[]::new);

        BlockScreenStack stack = new BlockScreenStack(block, entries);
        if (withProperties) {
            for (class_2769<?> property : properties) {
                stack.add(buildProperty(property));
            }
        }
        return stack;
    }

    private static <T extends Comparable<T>> PropertyScreenStack<T> buildProperty(class_2769<T> property) {
        RadialEntry[] entries = property.method_11898().stream()
                .map(value -> new RadialEntry(property.method_11901(value)))
                .toArray(RadialEntry[]::new);
        return new PropertyScreenStack<>(property, entries);
    }
}
