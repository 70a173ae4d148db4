/*
 * Defines a client-only Fabric data-generation tag provider whose entries are class_1959, stored
 * under the registry key class_7924.field_41236.
 */
package torveno.api.client.data.tags;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_1959;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class BiomeTagGenerator extends FabricTagProvider<class_1959> {
    /**
     * The registry lookup future is handed straight to the superclass, which resolves it before
     * calling method_10514 with the lookup.
     */
    public BiomeTagGenerator(FabricDataOutput output, CompletableFuture<class_7225.class_7874> completableFuture) {
        super(output, class_7924.field_41236, completableFuture);
    }

    @Override
    protected void method_10514(class_7225.class_7874 wrapperLookup) {

    }
}
