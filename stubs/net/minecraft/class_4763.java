// Stand-in for Minecraft's BiomeEffects (net.minecraft.world.biome.BiomeEffects).
package net.minecraft;

public record class_4763(int grassColor, int foliageColor, int waterColor, class_5486 grassColorModifier) {
    public enum class_5486 {
        field_26426
    }

    public static class class_4764 {
        private int grassColor;
        private int foliageColor;
        private int waterColor;
        private class_5486 grassColorModifier = class_5486.field_26426;

        public class_4764 method_30822(int grassColor) {
            this.grassColor = grassColor;
            return this;
        }

        public class_4764 method_30821(int foliageColor) {
            this.foliageColor = foliageColor;
            return this;
        }

        public class_4764 method_24395(int waterColor) {
            this.waterColor = waterColor;
            return this;
        }

        public class_4764 method_30818(class_5486 grassColorModifier) {
            this.grassColorModifier = grassColorModifier;
            return this;
        }

        /**
         * Unset colours give 0 here; Minecraft's builder throws without a water colour and leaves
         * unset grass and foliage colours empty.
         */
        public class_4763 method_24391() {
            return new class_4763(grassColor, foliageColor, waterColor, grassColorModifier);
        }
    }
}
