// Stand-in for Minecraft's EntityType (net.minecraft.entity.EntityType): an entity type by its id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1297> field_6108 = new class_1299<>("bat");
    public static final class_1299<class_1297> field_6115 = new class_1299<>("sheep");
    public static final class_1299<class_1297> field_6093 = new class_1299<>("pig");
    public static final class_1299<class_1297> field_6132 = new class_1299<>("chicken");
    public static final class_1299<class_1297> field_6085 = new class_1299<>("cow");
    public static final class_1299<class_1297> field_37419 = new class_1299<>("frog");
    public static final class_1299<class_1297> field_6079 = new class_1299<>("spider");
    public static final class_1299<class_1297> field_6051 = new class_1299<>("zombie");
    public static final class_1299<class_1297> field_6137 = new class_1299<>("skeleton");
    public static final class_1299<class_1297> field_6139 = new class_1299<>("horse");
    public static final class_1299<class_1297> field_6067 = new class_1299<>("donkey");
    public static final class_1299<class_1297> field_17943 = new class_1299<>("fox");
    public static final class_1299<class_1297> field_28402 = new class_1299<>("glow_squid");
    private final String id;

    private class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
