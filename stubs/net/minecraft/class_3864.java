// Stand-in for Minecraft's DefaultBiomeFeatures (net.minecraft.world.gen.feature.DefaultBiomeFeatures); no vanilla placed features exist here, so the feature adders add none.
package net.minecraft;

public class class_3864 {
    public static void method_30580(class_5483.class_5496 builder) {
        builder.method_31011(class_1311.field_6294, 12, new class_5483.class_1964(class_1299.field_6115, 4, 4));
        builder.method_31011(class_1311.field_6294, 10, new class_5483.class_1964(class_1299.field_6093, 4, 4));
        builder.method_31011(class_1311.field_6294, 10, new class_5483.class_1964(class_1299.field_6132, 4, 4));
        builder.method_31011(class_1311.field_6294, 8, new class_5483.class_1964(class_1299.field_6085, 4, 4));
    }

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
