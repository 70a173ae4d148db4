// Stand-in for Minecraft's Chunk (net.minecraft.world.chunk.Chunk): sections of block states and biomes, block entities and structure starts, all in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2791 implements class_1922 {
    private final class_1923 pos;
    private final int bottomY;
    private final int height;
    private final class_2826[] sections;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    public class_2791(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.height = height;
        this.sections = new class_2826[Math.ceilDiv(height, 16)];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new class_2826();
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31605() {
        return height;
    }

    private class_2826 sectionAt(int y) {
        int index = (y - bottomY) >> 4;
        return index < 0 || index >= sections.length ? null : sections[index];
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2826 section = sectionAt(pos.method_10264());
        return section == null ? class_2246.field_10124.method_9564() : section.getBlockState(pos.method_10263() & 15, (pos.method_10264() - bottomY) & 15, pos.method_10260() & 15);
    }

    /**
     * The flags are ignored and only the section and block entities change here; Minecraft's
     * chunks also update heightmaps on a change.
     */
    public class_2680 method_12010(class_2338 pos, class_2680 state, int flags) {
        class_2826 section = sectionAt(pos.method_10264());
        if (section == null) {
            return null;
        }
        class_2338 key = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 old = section.setBlockState(pos.method_10263() & 15, (pos.method_10264() - bottomY) & 15, pos.method_10260() & 15, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(key, state);
                if (blockEntity != null) {
                    blockEntities.put(key, blockEntity);
                }
            }
        }
        // Returns the old state even when it equals the new one, where Minecraft's loaded chunk
        // returns null.
        return old;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    public void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    public void method_38257(class_6780 biomeSupplier, class_6544.class_6552 sampler) {
        for (int i = 0; i < sections.length; i++) {
            sections[i].method_38291(biomeSupplier, sampler, pos.field_9181 << 2, (bottomY >> 2) + (i << 2), pos.field_9180 << 2);
        }
    }

    public class_6880<class_1959> getBiome(class_2338 pos) {
        int y = Math.clamp(pos.method_10264(), bottomY, bottomY + height - 1);
        return sectionAt(y).getBiome((pos.method_10263() >> 2) & 3, ((y - bottomY) >> 2) & 3, (pos.method_10260() >> 2) & 3);
    }

    public class_3449 getStructureStart(class_3195 structure) {
        return structureStarts.get(structure);
    }

    public void setStructureStart(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }
}
