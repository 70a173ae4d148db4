/*
 * Converts zennolor registry keys, registry objects and plain strings into Minecraft identifiers,
 * taking the id as the namespace and the name as the path.
 */
package torveno.api.registry.registerables;

import com.zennolor.registeries.RegistryKey;
import com.zennolor.registeries.data.RegisteryObject;

import net.minecraft.class_2960;

public class IdentifierTranslator {
    public static class_2960 getIdentifier(RegistryKey key){
        return class_2960.method_60655(key.id(), key.name());
    }

    public static class_2960 getIdentifier(RegisteryObject key){
        return class_2960.method_60655(key.getId(), key.getName());
    }

    /**
     * A string without a colon falls into the minecraft namespace, so "stone" gives
     * minecraft:stone.
     */
    public static class_2960 getIdentifier(String key){
        return class_2960.method_60654(key);
    }
}
