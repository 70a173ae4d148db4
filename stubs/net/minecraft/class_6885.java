// Stand-in for Minecraft's RegistryEntryList (net.minecraft.registry.entry.RegistryEntryList).
package net.minecraft;

import java.util.List;

public class class_6885<T> {
    private final List<class_6880<T>> entries;

    public class_6885(List<class_6880<T>> entries) {
        this.entries = entries;
    }

    public boolean method_40241(class_6880<T> entry) {
        return entries.contains(entry);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
