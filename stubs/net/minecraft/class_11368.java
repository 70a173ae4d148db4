// Stand-in for Minecraft's ReadView (net.minecraft.storage.ReadView): reads from an NbtCompound.
package net.minecraft;

import java.util.Optional;

public class class_11368 {
    private final class_2487 nbt;

    public class_11368(class_2487 nbt) {
        this.nbt = nbt;
    }

    public int method_71424(String key, int fallback) {
        return nbt.method_68083(key, fallback);
    }

    public String method_71428(String key, String fallback) {
        return nbt.values.get(key) instanceof String s ? s : fallback;
    }

    public Optional<byte[]> getOptionalByteArray(String key) {
        return nbt.values.get(key) instanceof byte[] bytes ? Optional.of(bytes) : Optional.empty();
    }
}
