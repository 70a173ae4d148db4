// Stand-in for Minecraft's BlockItem (net.minecraft.item.BlockItem).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    // Places the block where the player clicked, as vanilla's BlockItem.place does.
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 ctx = new class_1750(context);
        if (!ctx.method_8045().method_8320(ctx.method_8037()).method_26166(ctx)) {
            return class_1269.field_5811;
        }
        class_2680 state = block.method_9605(ctx);
        if (state == null || !state.method_26184(ctx.method_8045(), ctx.method_8037())) {
            return class_1269.field_5811;
        }
        ctx.method_8045().method_8652(ctx.method_8037(), state, 11);
        block.method_9567(ctx.method_8045(), ctx.method_8037(), state, context.player, context.stack);
        // Unlike Minecraft, no place sound plays and the stack is not decremented.
        return class_1269.field_5812;
    }
}
