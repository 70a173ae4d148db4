// Stand-in for Minecraft's StructureTemplate (net.minecraft.structure.StructureTemplate): block infos relative to the template origin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final List<class_3501> blocks = new ArrayList<>();

    /**
     * includeEntities is ignored and block entity data is stored as null; Minecraft saves that
     * data and, when asked, entities too.
     */
    public void method_15174(class_1937 world, class_2338 start, class_2338 size, boolean includeEntities, List<class_2248> ignoredBlocks) {
        blocks.clear();
        for (int x = 0; x < size.method_10263(); x++) {
            for (int y = 0; y < size.method_10264(); y++) {
                for (int z = 0; z < size.method_10260(); z++) {
                    class_2680 state = world.method_8320(new class_2338(start.method_10263() + x, start.method_10264() + y, start.method_10260() + z));
                    if (!ignoredBlocks.contains(state.method_26204())) {
                        blocks.add(new class_3501(new class_2338(x, y, z), state, null));
                    }
                }
            }
        }
    }

    /**
     * pivot and random go unused and no structure processors run, unlike Minecraft.
     */
    public boolean method_15172(class_5281 world, class_2338 pos, class_2338 pivot, class_3492 placementData, class_5819 random, int flags) {
        for (class_3501 info : blocks) {
            class_2338 offset = placementData.transform(info.comp_1341());
            world.method_8652(new class_2338(pos.method_10263() + offset.method_10263(), pos.method_10264() + offset.method_10264(), pos.method_10260() + offset.method_10260()), info.comp_1342(), flags);
        }
        return !blocks.isEmpty();
    }

    public List<class_3501> method_16445(class_2338 pos, class_3492 placementData, class_2248 block) {
        List<class_3501> infos = new ArrayList<>();
        for (class_3501 info : blocks) {
            if (info.comp_1342().method_26204() == block) {
                class_2338 offset = placementData.transform(info.comp_1341());
                infos.add(new class_3501(new class_2338(pos.method_10263() + offset.method_10263(), pos.method_10264() + offset.method_10264(), pos.method_10260() + offset.method_10260()), info.comp_1342(), info.comp_1343()));
            }
        }
        return infos;
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
