// Stand-in for Fabric API's FabricModelProvider (net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider): writes blockstates, models and item models as JSON.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.JsonElement;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_4910;
import net.minecraft.class_4915;
import net.minecraft.class_7923;

public abstract class FabricModelProvider implements class_2405 {
    protected final FabricDataOutput output;

    public FabricModelProvider(FabricDataOutput output) {
        this.output = output;
    }

    public abstract void generateBlockStateModels(class_4910 blockStateModelGenerator);

    public abstract void generateItemModels(class_4915 itemModelGenerator);

    /**
     * Runs synchronously and stops with an IOException at the first failed write, whereas in
     * Fabric API this provider's run takes a data writer and returns a future.
     */
    @Override
    public void run() throws IOException {
        Map<class_2960, JsonElement> blockStates = new LinkedHashMap<>();
        Map<class_2960, JsonElement> items = new LinkedHashMap<>();
        Map<class_2960, JsonElement> models = new LinkedHashMap<>();
        generateBlockStateModels(new class_4910(
                definition -> blockStates.put(class_7923.field_41175.method_10221(definition.getBlock()), definition.get()),
                (id, model) -> items.put(id, model.get()),
                (id, model) -> models.put(id, model.get())));
        generateItemModels(new class_4915());
        write("blockstates", blockStates);
        write("items", items);
        write("models", models);
    }

    private void write(String folder, Map<class_2960, JsonElement> files) throws IOException {
        for (Map.Entry<class_2960, JsonElement> file : files.entrySet()) {
            class_2960 id = file.getKey();
            class_2405.writeToPath(file.getValue(), output.getPath().resolve("assets/" + id.method_12836() + "/" + folder + "/" + id.method_12832() + ".json"));
        }
    }

    @Override
    public String method_10321() {
        return "Model Definitions";
    }
}
