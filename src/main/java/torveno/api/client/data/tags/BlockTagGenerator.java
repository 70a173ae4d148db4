/*
 * Block tag provider for Fabric data generation, built on the given output and registry lookup
 * future; the tag type matches class_2248, the element type of this provider.
 */
package torveno.api.client.data.tags;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_2248;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class BlockTagGenerator extends FabricTagProvider<class_2248> {
    public BlockTagGenerator(FabricDataOutput output, CompletableFuture<class_7225.class_7874> completableFuture) {
        super(output, class_7924.field_41254, completableFuture);
    }

    /**
     * Left empty, so this provider declares no block tags of its own.
     */
    @Override
    protected void method_10514(class_7225.class_7874 wrapperLookup) {

    }
}
