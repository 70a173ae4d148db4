// Stand-in for Minecraft's EnvironmentAttribute (net.minecraft.world.attribute.EnvironmentAttribute): a named attribute with values of V.
package net.minecraft;

public final class class_12197<V> {
    private final String name;

    public class_12197(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
