// Stand-in for Minecraft's Fluid (net.minecraft.fluid.Fluid).
package net.minecraft;

public abstract class class_3611 {
    protected final class_2689<class_3611, class_3610> stateManager;
    private final class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        appendProperties(builder);
        this.stateManager = builder.build(class_3610::new);
        this.defaultState = stateManager.method_11664();
    }

    protected void appendProperties(class_2689.class_2690<class_3611, class_3610> builder) {
    }

    public final class_3610 getDefaultState() {
        return defaultState;
    }
}
