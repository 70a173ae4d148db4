// Stand-in for Minecraft's BackgroundMusic (net.minecraft.world.attribute.BackgroundMusic).
package net.minecraft;

public record class_12194(class_6880<class_3414> sound) {
}
