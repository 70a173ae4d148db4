// Stand-in for Minecraft's LevelSummary (net.minecraft.world.level.storage.LevelSummary): a save folder, its level name, and whether it has a level.dat to load.
package net.minecraft;

public class class_34 {
    private final String name;
    private final String displayName;
    private final boolean hasLevel;

    public class_34(String name, String displayName, boolean hasLevel) {
        this.name = name;
        this.displayName = displayName;
        this.hasLevel = hasLevel;
    }

    public String method_250() {
        return name;
    }

    public String method_252() {
        return displayName;
    }

    public boolean method_54552() {
        return hasLevel;
    }

    public boolean method_54553() {
        return hasLevel;
    }

    public boolean method_54555() {
        return true;
    }
}
