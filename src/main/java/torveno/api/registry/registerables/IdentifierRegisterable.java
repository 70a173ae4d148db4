/*
 * Gives registry objects a default Minecraft identifier, using getId as the namespace and getName
 * as the path.
 */
package torveno.api.registry.registerables;

import com.zennolor.registeries.data.RegisteryObject;

import net.minecraft.class_2960;

public interface IdentifierRegisterable extends RegisteryObject {
    default class_2960 getIdentifier(){
        return class_2960.method_60655(getId(), getName());
    }
}
