// Stand-in for Minecraft's StructureAccessor (net.minecraft.world.gen.StructureAccessor): structure starts are kept on their chunk.
package net.minecraft;

public class class_5138 {
    public class_3449 method_26975(class_4076 pos, class_3195 structure, class_2791 holder) {
        return holder.getStructureStart(structure);
    }

    public void method_26976(class_4076 pos, class_3195 structure, class_3449 structureStart, class_2791 holder) {
        holder.setStructureStart(structure, structureStart);
    }
}
