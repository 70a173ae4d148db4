// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity).
package net.minecraft;

public class class_1309 extends class_1297 {
    private static final class_6823 FALL_SOUNDS = new class_6823(new class_3414(class_2960.method_60654("entity.generic.small_fall")), new class_3414(class_2960.method_60654("entity.generic.big_fall")));
    class_1799 mainHandStack = class_1799.field_8037;

    public class_6823 method_39760() {
        return FALL_SOUNDS;
    }

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        // The off hand is ignored here; Minecraft would fill the off-hand slot.
        if (hand == class_1268.field_5808) {
            mainHandStack = stack;
        }
    }

    public record class_6823(class_3414 comp_301, class_3414 comp_302) {
    }
}
