// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity).
package net.minecraft;

public class class_1657 extends class_1309 {
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
