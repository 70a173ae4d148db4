// Stand-in for Minecraft's ChunkSectionPos (net.minecraft.util.math.ChunkSectionPos).
package net.minecraft;

public final class class_4076 {
    private final int x;
    private final int y;
    private final int z;

    private class_4076(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_4076 method_33705(class_2791 chunk) {
        class_1923 pos = chunk.method_12004();
        return new class_4076(pos.field_9181, chunk.method_31607() >> 4, pos.field_9180);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4076 pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "SectionPos[" + x + ", " + y + ", " + z + "]";
    }
}
