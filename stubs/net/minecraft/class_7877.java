// Stand-in for Minecraft's RegistryBuilder (net.minecraft.registry.RegistryBuilder): runs each bootstrap into a new registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_7877 {
    private final List<Runnable> bootstraps = new ArrayList<>();
    private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

    public <T> class_7877 method_46777(class_5321<? extends class_2378<T>> key, class_7882<T> bootstrap) {
        bootstraps.add(() -> {
            class_2378<T> registry = new class_2378<>(key);
            registries.put(key, registry);
            bootstrap.run(new class_7891<T>() {
                @Override
                public class_6880<T> method_46838(class_5321<T> entryKey, T value) {
                    return registry.add(entryKey, value);
                }

                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> registryRef) {
                    return (class_7871<S>) registries.computeIfAbsent(registryRef, k -> new class_2378(k));
                }
            });
        });
        return this;
    }

    public class_5455 createWrapperLookup(class_5455 base) {
        base.streamAllRegistries().forEach(r -> registries.put(r.getKey(), r));
        // Nothing is checked after the bootstraps run. Minecraft's RegistryBuilder throws here
        // when an entry refers to a key that no bootstrap bound.
        bootstraps.forEach(Runnable::run);
        return new class_5455(registries.values());
    }

    @FunctionalInterface
    public interface class_7882<T> {
        void run(class_7891<T> registerable);
    }
}
