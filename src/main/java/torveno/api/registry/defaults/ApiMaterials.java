/*
 * Registers the air, water and snow geological materials in the shared MATERIALS registry as the
 * class loads. It then tags air as air and water as fluid, and makes air the default air material.
 */
package torveno.api.registry.defaults;

import com.zennolor.api.features.Colors;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.registeries.IndexedContainer;
import com.zennolor.registeries.WorldRegistries;

import torveno.api.WRGApi;

public class ApiMaterials {
    /**
     * The three size arguments are all read before this call adds anything, so they share one
     * value: the current count. With 4 entries already present, each is 4.
     */
    public static final IndexedContainer<GeoMaterial> air = WorldRegistries.MATERIALS.register("minecraft", "air", Colors.ivory, 0.0F, 0.0F, 0.0F,
            WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size()
    );
    public static final IndexedContainer<GeoMaterial> water = WorldRegistries.MATERIALS.register("minecraft", "water", Colors.lightBlue, 1.0F, 1.0F, 0.0F,
            WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size()
    );
    public static final IndexedContainer<GeoMaterial> snow = WorldRegistries.MATERIALS.register("minecraft", "snow", Colors.ghostWhite, 1.0F, 1.0F, 0.0F,
            WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size(), WorldRegistries.MATERIALS.size()
    );

    static {
        // Runs after the three fields above, since static code executes in textual order; placed
        // earlier, it would pass null containers.
        WorldRegistries.MATERIALS.tagAir(air);
        WorldRegistries.MATERIALS.tagFluid(water);
        WorldRegistries.MATERIALS.setDefaultAir(air);
    }

    public static void initialize() {
        WRGApi.LOGGER.info("Initialized api materials");
    }
}
