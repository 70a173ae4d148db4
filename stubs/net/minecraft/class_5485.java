// Stand-in for Minecraft's GenerationSettings (net.minecraft.world.biome.GenerationSettings): placed-feature keys per generation step.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_5485 {
    private final Map<class_2893.class_2895, List<class_5321<?>>> features;

    private class_5485(Map<class_2893.class_2895, List<class_5321<?>>> features) {
        this.features = features;
    }

    public static class class_5495 {
        private final Map<class_2893.class_2895, List<class_5321<?>>> features = new EnumMap<>(class_2893.class_2895.class);

        /**
         * Both lookups are ignored and features stay bare keys, where Minecraft resolves each key
         * through the placed-feature lookup and throws on an unknown one.
         */
        public class_5495(class_7871<?> placedFeatureLookup, class_7871<?> carverLookup) {
        }

        public class_5495 method_30992(class_2893.class_2895 step, class_5321<?> feature) {
            features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
            return this;
        }

        public class_5485 method_46671() {
            return new class_5485(features);
        }
    }
}
