// Stand-in for Minecraft's ScreenTexts (net.minecraft.screen.ScreenTexts).
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24339 = class_2561.method_43471("gui.back");
}
