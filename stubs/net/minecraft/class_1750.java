// Stand-in for Minecraft's ItemPlacementContext (net.minecraft.item.ItemPlacementContext).
package net.minecraft;

public class class_1750 extends class_1838 {
    private final boolean canReplaceExisting;

    public class_1750(class_1838 context) {
        super(context.world, context.player, context.stack, context.pos, context.side);
        this.canReplaceExisting = world.method_8320(pos).method_26166(this);
    }

    @Override
    public class_2338 method_8037() {
        return canReplaceExisting ? pos : pos.offset(side);
    }
}
