// Stand-in for Minecraft's Texts (net.minecraft.text.Texts).
package net.minecraft;

public class class_2564 {
    public static class_5250 method_10885(class_2561 text) {
        // A flat literal; vanilla translates chat.square_brackets.
        return class_2561.method_43470("[" + text.getString() + "]").method_10862(text.method_10866());
    }
}
