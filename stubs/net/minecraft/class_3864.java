// Stand-in for Minecraft's DefaultBiomeFeatures (net.minecraft.world.gen.feature.DefaultBiomeFeatures); no vanilla placed features exist here, so the feature adders add none.
package net.minecraft;

public class class_3864 {
    public static void method_38568(class_5485.class_5495 builder) {
    }

    public static void method_17010(class_5485.class_5495 builder) {
    }

    public static void method_17022(class_5485.class_5495 builder) {
    }

    public static void method_17021(class_5485.class_5495 builder) {
    }

    public static void method_66557(class_5485.class_5495 builder) {
    }

    public static void method_17018(class_5485.class_5495 builder) {
    }

    public static void method_16980(class_5485.class_5495 builder) {
    }

    public static void method_16976(class_5485.class_5495 builder) {
    }

    public static void method_17015(class_5485.class_5495 builder) {
    }
}
