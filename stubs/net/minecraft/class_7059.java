// Stand-in for Minecraft's StructureSet (net.minecraft.structure.StructureSet).
package net.minecraft;

import java.util.List;

public record class_7059(List<class_7060> comp_510, class_6874 comp_511) {
    public record class_7060(class_6880<class_3195> comp_512, int comp_513) {
    }
}
