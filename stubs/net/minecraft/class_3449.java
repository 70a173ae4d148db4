// Stand-in for Minecraft's StructureStart (net.minecraft.structure.StructureStart): a structure's start in a chunk and the positions of its pieces.
package net.minecraft;

import java.util.List;

public class class_3449 {
    private final class_3195 structure;
    private final class_1923 pos;
    private final int references;
    private final List<class_2338> children;

    public class_3449(class_3195 structure, class_1923 pos, int references, List<class_2338> children) {
        this.structure = structure;
        this.pos = pos;
        this.references = references;
        this.children = children;
    }

    public boolean method_16657() {
        return !children.isEmpty();
    }

    public int method_23676() {
        return references;
    }
}
