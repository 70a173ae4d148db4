/*
 * Writes dynamic registry entries during data generation. buildRegistry fills registry field_41236
 * through WRGBiomeRegistry.register and is called from WRGApiDataGenerator. configure reads that
 * registry back from the built lookup, adds its wrg_api entries, and logs a count and each entry
 * key.
 */
package torveno.api.client.data;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7877;
import net.minecraft.class_7924;

import torveno.api.WRGApi;
import torveno.api.world.biomes.WRGBiomeRegistry;

@Environment(EnvType.CLIENT)
public class ApiDynamicRegistry extends FabricDynamicRegistryProvider {

    public ApiDynamicRegistry(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output, registriesFuture);
    }

    public static void buildRegistry(class_7877 registryBuilder){
        registryBuilder.method_46777(class_7924.field_41236, WRGBiomeRegistry::register);
    }

    @Override
    protected void configure(class_7225.class_7874 wrapperLookup, Entries entries) {
        // Only keys in the wrg_api namespace are added, so other entries found in the lookup are
        // not written out.
        addAll(entries, wrapperLookup.method_46762(class_7924.field_41236));
        WRGApi.LOGGER.info("Configuring" + wrapperLookup.method_55282().count());
        // The lookup is queried a second time to log every entry key of the registry, including
        // those outside wrg_api.
        wrapperLookup.method_46762(class_7924.field_41236)
                .method_42017().forEach((entry) -> WRGApi.LOGGER.info(entry.method_55840()));
    }

    @Override
    public String method_10321() {
        return "WRG Dynamic registry";
    }

    // Adds every entry of the registry that belongs to the wrg_api namespace
    public <T> List<class_6880<T>> addAll(Entries entries, class_7225.class_7226<T> registry) {
        // A key such as wrg_api:x passes the filter and goes to entries.add, while minecraft:y is
        // dropped; the result is a list of the holders that entries.add returned.
        return registry.method_46754()
                .filter(tRegistryKey -> tRegistryKey.method_29177().method_12836().equals("wrg_api"))
                .map(tRegistryKey -> entries.add(registry, tRegistryKey)).toList();
    }
}
