// Stand-in for Minecraft's StructurePlacementData (net.minecraft.structure.StructurePlacementData): rotation about the template origin; class_2415 has only NONE here.
package net.minecraft;

public class class_3492 {
    private class_2470 rotation = class_2470.field_11467;
    private class_2415 mirror = class_2415.field_11302;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15125(class_2415 mirror) {
        this.mirror = mirror;
        return this;
    }

    /**
     * The mirror set through method_15125 is never applied here; Minecraft mirrors positions
     * before rotating them.
     */
    public class_2338 transform(class_2338 pos) {
        int x = pos.method_10263();
        int z = pos.method_10260();
        if (rotation == class_2470.field_11463) {
            return new class_2338(-z, pos.method_10264(), x);
        } else if (rotation == class_2470.field_11464) {
            return new class_2338(-x, pos.method_10264(), -z);
        } else if (rotation == class_2470.field_11465) {
            return new class_2338(z, pos.method_10264(), -x);
        }
        return new class_2338(x, pos.method_10264(), z);
    }
}
