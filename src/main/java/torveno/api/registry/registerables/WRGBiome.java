/*
 * Wraps the zennolor Biome as an identifier-registerable biome whose text form is its key.
 */
package torveno.api.registry.registerables;

import com.zennolor.api.terrain.Biome;

import net.minecraft.class_1959;
import net.minecraft.class_5321;

public class WRGBiome extends Biome implements IdentifierRegisterable {
    public WRGBiome(String id, String name) {
        super(id, name);
    }

    @Override
    public String toString() {
        return getKey();
    }

    /**
     * Also carries a biome key string; the registry-key constructor stores that key's identifier,
     * such as minecraft:plains. toString still returns getKey, not this string.
     */
    public static class Key extends WRGBiome {
        private final String key;

        public Key(String id, String name, String key) {
            super(id, name);
            this.key = key;
        }

        public Key(String id, String name, class_5321<class_1959> key) {
            super(id, name);
            this.key = key.method_29177().toString();
        }

        public String getBiomeKey() {
            return key;
        }
    }
}
