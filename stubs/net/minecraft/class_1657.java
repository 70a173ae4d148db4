// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity).
package net.minecraft;

public class class_1657 extends class_1309 {
    /** In creative mode with a permission level of 2 or more; what the game grants the host of a creative world with commands on. */
    public boolean creativeOp;

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public boolean method_7338() {
        return creativeOp;
    }
}
