/*
 * Checks the mod's start-up as fabric.mod.json describes it, on top of TestHost.start. That method
 * makes one instance per entrypoint class and runs the preLaunch, main and client entrypoints in
 * that order. The tests then inspect what those calls left behind: registry ids, commands, the key
 * binding and screen swaps. A second test checks the JSON against the compiled classes on the
 * classpath. The third test runs the data generation entrypoint into a fresh folder and reads the
 * files it wrote.
 */
package torveno;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.client.gui.menu.builder.WorldTypeScreen;
import torveno.api.client.gui.menu.world.SelectWorld;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The start from fabric.mod.json, the mod's resources against its classes, and data generation.
 */
class StartTest {
    @BeforeAll
    static void start() {
        // Only runs the entrypoints; no world is built or loaded for these tests.
        TestHost.start();
    }

    @Test
    void entrypointsRegisterTheModAndSwapTheVanillaScreens() {
        // Each registry maps to the wrg_api ids that must be present in it after main has run.
        Map<class_2378<?>, List<String>> registered = Map.of(class_7923.field_41175, List.of("structure_block", "sweet_water", "flowing_air"),
                class_7923.field_41178, List.of("structure_block"), class_7923.field_41181, List.of("structure_block", "tree"),
                class_7923.field_49658, List.of("item_stance"), class_7923.field_41156, List.of("wrg_biome"), class_7923.field_41157, List.of("wrg_chunk"));
        registered.forEach((registry, ids) -> ids.forEach(id -> assertTrue(registry.method_10250(class_2960.method_60655("wrg_api", id)), registry + " " + id)));
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Firing the registration event on a fresh dispatcher collects every command the mod's
        // listeners add, passing a null registry access and field_25420.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25420);
        assertNotNull(dispatcher.getRoot().getChild("wrg"));
        assertNotNull(dispatcher.getRoot().getChild("locate"));

        // The client's part: the radial key, and the mod's own world screens in place of vanilla's.
        assertNotNull(class_304.byId("key.wrg_api.radial"));
        // Asking for a new world must open WorldTypeScreen, and setting vanilla's class_526 world
        // list must end up showing SelectWorld instead.
        class_525.method_31130(TestHost.client, () -> {});
        assertInstanceOf(WorldTypeScreen.class, TestHost.client.field_1755);
        TestHost.client.method_1507(new class_526(new class_442()));
        assertInstanceOf(SelectWorld.class, TestHost.client.field_1755);

        // A dedicated server also runs the server entrypoint, the same instance as main.
        assertSame(TestHost.entrypoints.get("main").getFirst(), TestHost.entrypoints.get("server").getFirst());
        TestHost.entrypoints.get("server").forEach(e -> ((DedicatedServerModInitializer) e).onInitializeServer());
    }

    @Test
    void modJsonNamesRealEntrypointsAndMixinConfigsNameEveryMixinOnce() throws Exception {
        Map<String, Class<?>> kinds = Map.of("preLaunch", PreLaunchEntrypoint.class, "main", ModInitializer.class,
                "server", DedicatedServerModInitializer.class, "client", ClientModInitializer.class,
                "fabric-datagen", DataGeneratorEntrypoint.class);
        JsonObject entrypoints = TestHost.MOD.getAsJsonObject("entrypoints");
        // The key sets must match exactly, so a missing or unexpected entrypoint kind fails.
        assertEquals(kinds.keySet(), entrypoints.keySet());
        for (String kind : entrypoints.keySet()) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                // Class.forName throws for a class that does not exist, which also fails the test.
                assertTrue(kinds.get(kind).isAssignableFrom(Class.forName(name.getAsString())), kind + " " + name);
            }
        }

        List<String> listed = new ArrayList<>();
        Set<String> found = new HashSet<>();
        for (JsonElement entry : TestHost.MOD.getAsJsonArray("mixins")) {
            // A mixins entry may be either a plain file name or an object with a config field.
            String file = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
            JsonObject config = TestHost.json(file);
            String pkg = config.get("package").getAsString();
            // The common, client and server lists all count, and each name is joined to the
            // config's package.
            for (String side : List.of("mixins", "client", "server")) {
                if (config.has(side)) config.getAsJsonArray(side).forEach(m -> listed.add(pkg + "." + m.getAsString()));
            }
            found.addAll(mixins(pkg));
        }
        // found is a set, but listed keeps duplicates. Equal sets show every listed name is a real
        // mixin and every mixin is listed. The size check then catches a repeat: three entries for
        // two mixins gives 3 against 2.
        assertEquals(found, new HashSet<>(listed));
        assertEquals(listed.size(), found.size(), "a mixin is listed twice: " + listed);
    }

    @Test
    void dataGenerationWritesBlockStatesModelsAndBiomesIntoTheFolder() throws IOException {
        Path out = Path.of("datagen");
        // The old output is deleted first, so the count below sees only this run's files.
        TestHost.delete(out);
        // The registry lookup TestHost builds is passed in as an already completed future.
        FabricDataGenerator generator = new FabricDataGenerator(out, "wrg_api", CompletableFuture.completedFuture(TestHost.registries()));
        ((DataGeneratorEntrypoint) TestHost.entrypoints.get("fabric-datagen").getFirst()).onInitializeDataGenerator(generator);
        generator.run();

        try (Stream<Path> biomes = Files.list(out.resolve("data/wrg_api/worldgen/biome"))) {
            // Exactly 21 biome files must be written.
            assertEquals(21, biomes.count());
        }
        for (String block : List.of("structure_block", "sweet_water", "flowing_air")) {
            assertTrue(Files.exists(out.resolve("assets/wrg_api/blockstates/" + block + ".json")), block);
        }
        String steppe = Files.readString(out.resolve("data/wrg_api/worldgen/biome/steppe.json"), StandardCharsets.UTF_8);
        assertTrue(steppe.contains("temperature"), steppe);
    }

    /** Classes in the package (and below) that carry the @Mixin annotation. */
    private static Set<String> mixins(String pkg) throws IOException, URISyntaxException {
        // The package folder is found through the test class loader and must convert to a Path
        // that Files.walk can read.
        Path root = Path.of(StartTest.class.getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        Set<String> names = new HashSet<>();
        try (Stream<Path> classes = Files.walk(root)) {
            // Class files with $ in the path, nested and anonymous classes, are skipped.
            for (Path file : classes.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("$")).toList()) {
                // Decoding as ISO_8859_1 maps each byte to one char, so the annotation's type
                // descriptor can be found as text without parsing the class file.
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;")) {
                    // For example, root/a/FooMixin.class becomes a.FooMixin, and the package is
                    // then put in front.
                    String relative = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    names.add(pkg + "." + relative.substring(0, relative.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
