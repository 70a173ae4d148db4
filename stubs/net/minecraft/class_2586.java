// Stand-in for Minecraft's BlockEntity (net.minecraft.block.entity.BlockEntity).
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        // Like vanilla, a type is only built for the blocks it supports.
        if (!type.supports(state)) {
            throw new IllegalStateException("Invalid block entity state at " + pos + ", got " + state);
        }
        this.cachedState = state;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    /**
     * Does nothing here; vanilla marks the chunk for saving and updates comparators.
     */
    public void method_5431() {
    }

    protected void method_11014(class_11368 view) {
    }

    protected void method_11007(class_11372 view) {
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }
}
