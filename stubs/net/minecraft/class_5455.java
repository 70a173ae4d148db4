// Stand-in for Minecraft's DynamicRegistryManager (net.minecraft.registry.DynamicRegistryManager).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

    public class_5455(Iterable<class_2378<?>> registries) {
        for (class_2378<?> registry : registries) {
            this.registries.put(registry.getKey(), registry);
        }
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = (class_2378<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return method_30530(key);
    }

    @Override
    public Stream<class_5321<? extends class_2378<?>>> method_55282() {
        return registries.values().stream().map(class_2378::getKey);
    }

    public Stream<class_2378<?>> streamAllRegistries() {
        return registries.values().stream();
    }
}
