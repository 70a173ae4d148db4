/*
 * An abstract item holding an ordered array of blocks, whose use places the block picked by the
 * stack's ITEM_STANCE value. Use builds a class_1750 from the context, lets the picked block
 * compute a state, writes that state into the world and then calls the block's method_9567.
 * getBlock maps a stack to a block by the same index.
 */
package torveno.api.item;

import com.zennolor.api.features.Colors;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1269;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2680;
import net.minecraft.class_9334;

import torveno.api.WRGApi;
import torveno.api.radial.RadialItem;
import torveno.api.registry.defaults.ApiComponents;

public abstract class MultiBlockItem extends class_1792 implements RadialItem {
    /**
     * Indexed by the stance value, with entry 0 as the fallback, so getBlock needs at least one
     * entry.
     */
    protected final class_2248[] blocks;

    public MultiBlockItem(class_1792.class_1793 properties, class_2248[] blocks) {
        super(properties);
        this.blocks = blocks;
    }

    /**
     * Returns field_5811 when the stack lacks ITEM_STANCE or no state is computed, and field_5812
     * once the block is written.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1799 stack = context.method_8041();
        if (stack.method_57826(ApiComponents.ITEM_STANCE)) {
            class_1750 ctx = new class_1750(context);
            // A present component with a null value falls back to 0, so a stance of 2 picks
            // blocks[2].
            int stance = Objects.requireNonNullElse(stack.method_58694(ApiComponents.ITEM_STANCE), 0);
            class_2680 state = blocks[stance].method_9605(ctx);
            // A block with no room to be placed gives no state, and the use passes.
            if (state == null) return class_1269.field_5811;
            WRGApi.LOGGER.info("Selected Block: " + blocks[stance].method_63499());
            // When the stack carries field_49623, its method_57415 rewrites the computed state, so
            // the written state can differ from the block's own.
            if (stack.method_57826(class_9334.field_49623)) {
                state = stack.method_58694(class_9334.field_49623).method_57415(state);
                WRGApi.LOGGER.info("Has state " + stack.method_58694(class_9334.field_49623));
            } else {
                WRGApi.LOGGER.info("No state");
            }
            WRGApi.LOGGER.info("Updating: " + state);
            WRGApi.LOGGER.info("Stack: " + stack.method_57353());
            // Uses ctx's position, the same one passed to method_9567 below.
            context.method_8045().method_8501(ctx.method_8037(), state);
            // As for a block item, the block then places its other parts.
            blocks[stance].method_9567(context.method_8045(), ctx.method_8037(), state, context.method_8036(), stack);
            return class_1269.field_5812;
        } else {
            return class_1269.field_5811;
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltip, Consumer<class_2561> consumer, class_1836 flag) {
        consumer.accept(class_2561.method_43470("HIGHLY EXPERIMENTAL ITEM!!").method_10862(class_2583.field_24360.method_10978(true).method_36139(Colors.vibrantRed)));
        consumer.accept(class_2561.method_43470("Press tab for more placement options.").method_10862(class_2583.field_24360.method_10982(true).method_36139(Colors.pastelOrange)));
    }

    /**
     * With no ITEM_STANCE component, this falls back to blocks[0].
     */
    public class_2248 getBlock(class_1799 stack) {
        if (stack.method_57826(ApiComponents.ITEM_STANCE)) {
            return blocks[stack.method_58694(ApiComponents.ITEM_STANCE)];
        } else {
            return blocks[0];
        }
    }
}
