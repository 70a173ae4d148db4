// Stand-in for Minecraft's BlockState (net.minecraft.block.BlockState).
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public class_2248 method_26204() {
        return owner;
    }

    public boolean method_27852(class_2248 block) {
        return owner == block;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return class_7923.field_41175.method_47983(owner).method_40220(tag);
    }

    public boolean method_26215() {
        return owner.settings.air;
    }

    public boolean method_45474() {
        return owner.settings.replaceable;
    }

    public boolean method_26166(class_1750 context) {
        return owner.method_9616(this, context);
    }

    public boolean method_26184(class_4538 world, class_2338 pos) {
        return owner.method_9558(this, world, pos);
    }

    public class_2680 method_26186(class_2470 rotation) {
        return owner.method_9598(this, rotation);
    }

    public class_3610 method_26227() {
        return owner.method_9545(this);
    }

    public void method_26199(class_3218 world, class_2338 pos, class_5819 random) {
        owner.method_9514(this, world, pos, random);
    }

    // The player uses this block (vanilla's AbstractBlockState.onUse).
    public class_1269 onUse(class_1937 world, class_1657 player, class_2338 pos, class_3965 hit) {
        // The position is its own argument here, whereas Minecraft reads it from the hit result.
        return owner.method_55766(this, world, pos, player, hit);
    }
}
