// Stand-in for Minecraft's StructurePlacementCalculator (net.minecraft.world.gen.chunk.placement.StructurePlacementCalculator): maps each structure to the placements of the sets that can place it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class class_7869 {
    private final class_7138 noiseConfig;
    private final class_1966 field_40901;
    private final long structureSeed;
    private final List<class_6880<class_7059>> field_40907;
    private final Map<class_3195, List<class_6874>> field_40904 = new HashMap<>();
    private final Map<class_6871, CompletableFuture<List<class_1923>>> concentricPositions = new HashMap<>();

    public class_7869(class_7138 noiseConfig, class_1966 biomeSource, long structureSeed, List<class_6880<class_7059>> structureSets) {
        this.noiseConfig = noiseConfig;
        this.field_40901 = biomeSource;
        this.structureSeed = structureSeed;
        this.field_40907 = structureSets;
        method_46715();
    }

    public class_7138 method_46713() {
        return noiseConfig;
    }

    public long method_46714() {
        return structureSeed;
    }

    private void method_46715() {
        Set<class_6880<class_1959>> biomes = field_40901.method_28443();
        for (class_6880<class_7059> entry : field_40907) {
            class_7059 set = entry.comp_349();
            for (class_7059.class_7060 weighted : set.comp_510()) {
                class_3195 structure = weighted.comp_512().comp_349();
                if (biomes.stream().anyMatch(structure.method_41607()::method_40241)) {
                    field_40904.computeIfAbsent(structure, s -> new ArrayList<>()).add(set.comp_511());
                }
            }
            if (set.comp_511() instanceof class_6871 rings && method_46706(set, field_40901)) {
                concentricPositions.put(rings, method_46710(entry, rings));
            }
        }
    }

    private static boolean method_46706(class_7059 structureSet, class_1966 biomeSource) {
        return structureSet.comp_510().stream().anyMatch(weighted -> biomeSource.method_28443().stream().anyMatch(weighted.comp_512().comp_349().method_41607()::method_40241));
    }

    private CompletableFuture<List<class_1923>> method_46710(class_6880<class_7059> structureSet, class_6871 placement) {
        // Gives an already finished empty list, so a concentric-ring placement gets no positions
        // here; the game computes the ring chunk positions in the background.
        return CompletableFuture.completedFuture(List.of());
    }
}
