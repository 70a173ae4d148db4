// Stand-in for Minecraft's ItemUsageContext (net.minecraft.item.ItemUsageContext): an item used on one side of a block.
package net.minecraft;

public class class_1838 {
    final class_1937 world;
    final class_1657 player;
    final class_1799 stack;
    final class_2338 pos;
    final class_2350 side;

    public class_1838(class_1937 world, class_1657 player, class_1799 stack, class_2338 pos, class_2350 side) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.side = side;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_2350 method_8042() {
        return player == null ? class_2350.field_11043 : player.facing;
    }

    public class_1937 method_8045() {
        return world;
    }
}
