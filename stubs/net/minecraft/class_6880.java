// Stand-in for Minecraft's RegistryEntry (net.minecraft.registry.entry.RegistryEntry).
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    String method_55840();

    boolean method_40220(class_6862<T> tag);
}
