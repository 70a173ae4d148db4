/*
 * Produces block state and model files during data generation. flowing_air and flowing_water each
 * get a single-variant state through createAir, while structureBlock uses the generator's own
 * method_51463. No item models are generated.
 */
package torveno.api.client.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_4910;
import net.minecraft.class_4915;
import net.minecraft.class_4943;
import net.minecraft.class_4944;
import net.minecraft.class_807;

import torveno.api.registry.defaults.ApiBlocks;

@Environment(EnvType.CLIENT)
public class ApiBlockStateProvider extends FabricModelProvider {
    public ApiBlockStateProvider(FabricDataOutput output) {
        super(output);
    }

    @Override
    public void generateBlockStateModels(class_4910 blockStateModelGenerator) {
        createAir(blockStateModelGenerator, ApiBlocks.flowing_air);
        createAir(blockStateModelGenerator, ApiBlocks.flowing_water);
        blockStateModelGenerator.method_51463(ApiBlocks.structureBlock);
    }

    @Override
    public void generateItemModels(class_4915 itemModelGenerator) {}

    // Single-variant block state whose model only carries the air item as particle texture
    private void createAir(class_4910 blockStateModelGenerator, class_2248 block){
        // The model is made from template field_22908 with a texture map built from the air item
        // and written to the generator's model output field_22831; method_67835 then wraps the
        // resulting model id as the variant.
        class_807 multiVariant = class_4910.method_67835(class_4943.field_22908.method_25846(block,
                class_4944.method_25862(class_1802.field_8162), blockStateModelGenerator.field_22831));
        // Passing the state to field_22830 is what adds this block's state file to the generated
        // output.
        blockStateModelGenerator.field_22830.accept(class_4910.method_25644(block, multiVariant));
    }
}
