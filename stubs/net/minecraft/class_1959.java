// Stand-in for Minecraft's Biome (net.minecraft.world.biome.Biome): weather, effects, generation and spawn settings and environment attributes.
package net.minecraft;

public final class class_1959 {
    private final boolean precipitation;
    private final float temperature;
    private final float downfall;
    private final class_4763 effects;
    private final class_5485 generationSettings;
    private final class_5483 spawnSettings;
    private final class_12199 attributes;

    private class_1959(boolean precipitation, float temperature, float downfall, class_4763 effects, class_5485 generationSettings, class_5483 spawnSettings, class_12199 attributes) {
        this.precipitation = precipitation;
        this.temperature = temperature;
        this.downfall = downfall;
        this.effects = effects;
        this.generationSettings = generationSettings;
        this.spawnSettings = spawnSettings;
        this.attributes = attributes;
    }

    /**
     * Uses only the base temperature and an air check; Minecraft also checks the height limit,
     * block light below 10 and whether snow can be placed there.
     */
    public boolean method_8696(class_4538 world, class_2338 pos) {
        return precipitation && temperature < 0.15F && world.method_22347(pos);
    }

    /**
     * doWaterCheck is ignored and light is not checked; Minecraft requires block light below 10
     * and, with the check on, a non-water horizontal neighbour.
     */
    public boolean method_8685(class_4538 world, class_2338 pos, boolean doWaterCheck) {
        return temperature < 0.15F && world.method_22351(pos);
    }

    public static class class_1960 {
        private boolean precipitation = true;
        private float temperature;
        private float downfall;
        private class_4763 effects;
        private class_5485 generationSettings;
        private class_5483 spawnSettings;
        private class_12199 attributes = class_12199.method_75661().method_75672();

        public class_1960 method_48164(boolean precipitation) {
            this.precipitation = precipitation;
            return this;
        }

        public class_1960 method_8747(float temperature) {
            this.temperature = temperature;
            return this;
        }

        public class_1960 method_8727(float downfall) {
            this.downfall = downfall;
            return this;
        }

        public class_1960 method_24379(class_4763 effects) {
            this.effects = effects;
            return this;
        }

        public class_1960 method_30973(class_5485 generationSettings) {
            this.generationSettings = generationSettings;
            return this;
        }

        public class_1960 method_30974(class_5483 spawnSettings) {
            this.spawnSettings = spawnSettings;
            return this;
        }

        public class_1960 method_75739(class_12199 attributes) {
            this.attributes = attributes;
            return this;
        }

        public class_1959 method_30972() {
            return new class_1959(precipitation, temperature, downfall, effects, generationSettings, spawnSettings, attributes);
        }
    }
}
