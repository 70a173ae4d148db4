package torveno.api.block;

import net.minecraft.class_5819;

/**
 * Dice rolls from 1 to N inclusive, so d8 gives 8 one roll in eight.
 */
public class Dice {
    public static int d4(class_5819 random) {
        return roll(random, 4);
    }

    public static int d8(class_5819 random) {
        return roll(random, 8);
    }

    public static int d12(class_5819 random) {
        return roll(random, 12);
    }

    public static int d20(class_5819 random) {
        return roll(random, 20);
    }

    private static int roll(class_5819 random, int sides) {
        return 1 + random.method_43048(sides);
    }
}
