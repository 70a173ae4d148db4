// Stand-in for Fabric API's FabricDynamicRegistryProvider (net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider): writes each added entry as JSON.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2378;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;

public abstract class FabricDynamicRegistryProvider implements class_2405 {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registriesFuture;

    public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    protected abstract void configure(class_7225.class_7874 registries, Entries entries);

    @Override
    public void run() throws IOException {
        Entries entries = new Entries();
        configure(registriesFuture.join(), entries);
        // No element codecs here: each value is written field by field.
        Gson gson = new Gson();
        for (Entry entry : entries.added) {
            class_2960 id = entry.key().method_29177();
            class_2405.writeToPath(gson.toJsonTree(entry.value()), output.getPath().resolve("data/" + id.method_12836() + "/" + entry.registry().method_12832() + "/" + id.method_12832() + ".json"));
        }
    }

    public static final class Entries {
        private final List<Entry> added = new ArrayList<>();

        private Entries() {
        }

        public <T> class_6880<T> add(class_7225.class_7226<T> registry, class_5321<T> valueKey) {
            // An unmatched key ends in NoSuchElementException here, while Fabric API's lookup
            // throws IllegalStateException for a missing element.
            class_6880<T> entry = registry.method_42017().filter(e -> e.method_55840().equals(valueKey.method_29177().toString())).findFirst().orElseThrow();
            added.add(new Entry(((class_2378<T>) registry).getKey().method_29177(), valueKey, entry.comp_349()));
            return entry;
        }
    }

    private record Entry(class_2960 registry, class_5321<?> key, Object value) {
    }
}
