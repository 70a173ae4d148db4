/*
 * Drives the world creation screen and the world list against the shared world that TestHost.world
 * builds once, at size 128 with seed 4. The screens are worked through widget labels, with press
 * and set finding buttons and fields on the current screen. The preset and list tests create their
 * own files, a preset config and a copied save, and remove them at the end, so the shared save
 * stays as built. The load test hands over to TestHost.server, which loads that save and starts
 * the server.
 */
package torveno;

import com.zennolor.World;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.builder.WorldBuilder;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.client.gui.menu.builder.WorldTypeScreen;
import torveno.api.client.gui.menu.world.SelectWorld;
import torveno.api.world.WRGChunkGenerator;
import torveno.api.world.biomes.WRGBiomeProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * Creating a world with the World Painter and the world list: select, preview, rename, delete and load.
 */
class WorldScreensTest {
    private static Path save;

    @BeforeAll
    static void build() {
        // TestHost.world builds through the screens at most once per run, and later callers get
        // the same path.
        save = TestHost.world();
    }

    @Test
    void worldPainterBuildWritesGridImagesAndALevelTheGameLoads() throws Exception {
        for (String file : List.of("grid.data", "map.png", "heightmap.png", "icon.png", "level.dat")) {
            assertTrue(Files.exists(save.resolve(file)), file);
        }
        // The level is read back with TestHost's registries. Its overworld must have seed 4, a
        // WRGChunkGenerator with a WRGBiomeProvider, and minY 0.
        class_6904 level = class_6904.load(client.method_1586().method_27002(WORLD), registries);
        assertEquals(4, level.seed());
        class_6904.Dimension overworld = level.dimensions().get(class_1937.field_25179);
        WRGChunkGenerator generator = assertInstanceOf(WRGChunkGenerator.class, overworld.generator());
        assertInstanceOf(WRGBiomeProvider.class, generator.method_12098());
        assertEquals(0, overworld.minY());
    }

    @Test
    void aSavedPresetCanBePickedOnTheSameScreenWithItsValues() throws Exception {
        WorldBuilder builder = new WorldBuilder();
        client.method_1507(new WorldTypeScreen(builder, new class_442()));
        set("Name", "wrg-test-preset");
        // The water level is 0.3 when saved and 0.7 afterwards, so reading 0.3 again when the
        // preset is picked shows the saved values were loaded.
        builder.ctx.config.setWaterLevel(0.3f);
        // Pressed twice, as Build is in TestHost.world.
        press("Save Preset");
        press("Save Preset");
        builder.ctx.config.setWaterLevel(0.7f);

        // One full turn of the Preset cycle, from Custom back to it.
        List<String> presets = new ArrayList<>();
        // Presses until the label reads Custom, and the preset must appear exactly once in that
        // turn. If Custom never appears, the loop does not end.
        do {
            press("Preset");
            String picked = widget("Preset").method_25369().getString();
            if (picked.equals("Preset: wrg-test-preset")) assertEquals(0.3f, builder.ctx.config.getWaterLevel());
            presets.add(picked);
        } while (!presets.getLast().equals("Preset: Custom"));
        assertEquals(1, Collections.frequency(presets, "Preset: wrg-test-preset"), presets.toString());
        // The preset file is removed so later runs start without it.
        Files.delete(Path.of(GridLoader.savePath(), "configs", "wrg-test-preset.config"));
    }

    @Test
    void worldListSelectsPreviewsRenamesAndDeletes() throws Exception {
        // Copying only level.dat is enough for select, which lists folders that have one. Any copy
        // left over from an earlier run is deleted first.
        Path copy = save.resolveSibling("wrg-mod-copy");
        delete(copy);
        Files.createDirectories(copy);
        Files.copy(save.resolve("level.dat"), copy.resolve("level.dat"));

        client.method_1507(new class_526(new class_442()));
        for (String button : List.of("Load", "Preview", "Edit", "Delete")) {
            // field_22763 must be false on all four buttons before a selection and true after
            // select.
            assertFalse(widget(button).field_22763, button + " before a selection");
        }
        select(WORLD);
        for (String button : List.of("Load", "Preview", "Edit", "Delete")) {
            assertTrue(widget(button).field_22763, button);
        }
        SelectWorld list = (SelectWorld) client.field_1755;
        press("Preview");
        assertEquals("Preview", client.field_1755.method_25440().getString());
        press("gui.back");
        // Back must return to the same SelectWorld instance, not a fresh list.
        assertSame(list, client.field_1755);

        select("wrg-mod-copy");
        press("Edit");
        set("Name", "Renamed");
        press("Save");
        assertInstanceOf(SelectWorld.class, client.field_1755);
        // The folder must keep wrg-mod-copy as method_250 while method_252 becomes Renamed.
        List<class_34> levels = client.method_1586().method_43416(client.method_1586().method_43417()).join();
        assertTrue(levels.stream().anyMatch(l -> l.method_250().equals("wrg-mod-copy") && l.method_252().equals("Renamed")));

        select("wrg-mod-copy");
        press("Delete");
        press("Delete");
        assertFalse(Files.exists(copy));
        // Deleting the copy must leave the shared save's level.dat in place.
        assertTrue(Files.exists(save.resolve("level.dat")));
    }

    @Test
    void loadStartsTheServerWhichLoadsTheGrid() {
        // The load must bring in the grid, so its size and seed must match the build's 128 and 4.
        // The provider's static biomes must also be the very registry TestHost built.
        MinecraftServer server = TestHost.server();
        assertEquals(128, World.getInstance().getGrid().getSize());
        assertEquals(4, World.getInstance().getGrid().getSeed());
        assertInstanceOf(WRGChunkGenerator.class, server.method_30002().method_14178().method_12129());
        assertSame(registries.method_30530(class_7924.field_41236), WRGBiomeProvider.biomes);
    }
}
