/*
 * Serves as the data generation entry point: it creates one pack and adds four providers, for
 * block state models, dynamic registry entries, biome tags and block tags. buildRegistry hands
 * registry construction to ApiDynamicRegistry, which then writes out the entries. idFromItem is a
 * standalone string helper.
 */
package torveno.api.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1792;
import net.minecraft.class_7877;
import net.minecraft.class_7923;

import torveno.api.WRGApi;
import torveno.api.client.data.ApiBlockStateProvider;
import torveno.api.client.data.ApiDynamicRegistry;
import torveno.api.client.data.tags.BiomeTagGenerator;
import torveno.api.client.data.tags.BlockTagGenerator;

@Environment(EnvType.CLIENT)
public class WRGApiDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        WRGApi.LOGGER.info("Generating WRG API files");
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(ApiBlockStateProvider::new);
        pack.addProvider(ApiDynamicRegistry::new);
        pack.addProvider(BiomeTagGenerator::new);
        pack.addProvider(BlockTagGenerator::new);
	}

    @Override
    public void buildRegistry(class_7877 registryBuilder){
        ApiDynamicRegistry.buildRegistry(registryBuilder);
    }

    public static String idFromItem(class_1792 item){
        // The greedy pattern removes everything up to and including the last dot of the item's
        // identifier path, so "a.b.c" becomes "c", and a path without a dot stays unchanged.
        return (class_7923.field_41178.method_10221(item).method_12832()).replaceFirst(".*\\.","");
    }
}
