// Stand-in for Minecraft's SpawnSettings (net.minecraft.world.biome.SpawnSettings): weighted spawn entries per spawn group.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_5483 {
    private final Map<class_1311, List<Weighted>> spawners;

    private class_5483(Map<class_1311, List<Weighted>> spawners) {
        this.spawners = spawners;
    }

    public List<Weighted> getSpawnEntries(class_1311 group) {
        return spawners.getOrDefault(group, List.of());
    }

    public record Weighted(class_1964 entry, int weight) {
    }

    public record class_1964(class_1299<?> type, int minGroupSize, int maxGroupSize) {
    }

    public static class class_5496 {
        private final Map<class_1311, List<Weighted>> spawners = new EnumMap<>(class_1311.class);

        public class_5496 method_31011(class_1311 group, int weight, class_1964 entry) {
            spawners.computeIfAbsent(group, g -> new ArrayList<>()).add(new Weighted(entry, weight));
            return this;
        }

        public class_5483 method_31007() {
            // The built settings keep the builder's own map, so later additions to the builder
            // show through, unlike Minecraft, which builds fixed pools.
            return new class_5483(spawners);
        }
    }
}
