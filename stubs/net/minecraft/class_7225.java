// Stand-in for Minecraft's RegistryWrapper (net.minecraft.registry.RegistryWrapper).
package net.minecraft;

import java.util.stream.Stream;

public interface class_7225<T> extends class_7871<T> {
    Stream<class_6880<T>> method_42017();

    Stream<class_5321<T>> method_46754();

    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key);

        Stream<class_5321<? extends class_2378<?>>> method_55282();
    }
}
