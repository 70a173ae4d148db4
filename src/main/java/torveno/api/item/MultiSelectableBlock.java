/*
 * Exposes an item, with defaults that build a class_2960 from a mod id and name and look up an
 * item by it.
 */
package torveno.api.item;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public interface MultiSelectableBlock {
    public class_1792 asItem();

    public default class_1792 asItem(class_2960 id) {
        return class_7923.field_41178.method_63535(id);
    }

    public default class_2960 generateIdentifier(String modid, String id) {
        return class_2960.method_60655(modid, id);
    }
}
