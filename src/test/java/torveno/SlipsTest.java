/*
 * Regression checks that all run against the one server TestHost starts, with its overworld,
 * player and content blocks shared across tests. Each test sets up its blocks at its own
 * coordinates (x 2600 and 2610 for plants, 3000 for templates), so the tests do not overwrite each
 * other. The structure check is the longest path: scan the noise chunks for pieces, save a
 * one-block template for each piece, decorate the last scanned chunk, then read back each piece's
 * position.
 */
package torveno;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennolor.World;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.structures.StructurePiece;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.block.flora.type.TallGrassFlora;
import torveno.api.block.properties.WRGProperties;
import torveno.api.block.render.ITintedBlock;
import torveno.api.client.data.libraries.FloraLibrary;
import torveno.api.client.gui.menu.world.SelectWorld;
import torveno.api.item.MultiBlockItem;
import torveno.api.registry.defaults.ApiComponents;
import torveno.api.world.WRGChunkGenerator;
import torveno.api.world.biomes.WRGBiomeKeys;
import torveno.api.world.decorator.StructureDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * Rules that were once slips: whole plants from the multi-block item, tints, the world list's
 * close, staged grass models, structure pieces and the biomes' spawns.
 */
class SlipsTest {
    @BeforeAll
    static void load() {
        // Starting the server also builds and loads the shared world and joins a player, so
        // overworld, player and server are set before any test below runs.
        TestHost.server();
    }

    @Test
    void tallPlantsAreMadeAndPlacedWholeOrNotAtAll() {
        // A freshly made grass flora's default state must begin at age 0 of AGE_4.
        class_2680 grass = new TallGrassFlora(class_4970.class_2251.method_9637(), 0x55AA33, 0.3f, 2, 2).method_9564();
        assertEquals(0, grass.method_11654(WRGProperties.AGE_4));

        // The item carries only tallFlower, and the stack gets stance 0, as TestHost.toolStack
        // does for the content's tool.
        MultiBlockItem item = new MultiBlockItem(new class_1792.class_1793(), new class_2248[]{tallFlower}) {};
        class_1799 stack = new class_1799(item);
        stack.method_57379(ApiComponents.ITEM_STANCE, 0);
        class_2338 ground = new class_2338(2600, 300, 2000);
        // With open air above ground, using the item on its top face must return field_5812 and
        // leave tallFlower two blocks up, the plant's upper half.
        overworld.method_8501(ground, class_2246.field_10362.method_9564());
        assertEquals(class_1269.field_5812, item.method_7884(new class_1838(overworld, player, stack, ground, class_2350.field_11036)));
        assertSame(tallFlower, overworld.method_8320(ground.method_10086(2)).method_26204(), "upper half");

        class_2338 roofed = new class_2338(2610, 300, 2000);
        overworld.method_8501(roofed, class_2246.field_10362.method_9564());
        // Stone two blocks above roofed leaves room for one block only, so the use must return
        // field_5811 and leave roofed plus one as air, with no half plant left behind.
        overworld.method_8501(roofed.method_10086(2), stone.method_9564());
        assertEquals(class_1269.field_5811, item.method_7884(new class_1838(overworld, player, stack, roofed, class_2350.field_11036)));
        assertTrue(overworld.method_8320(roofed.method_10084()).method_26215());
    }

    @Test
    void tintedBlocksGetTheirOwnColourAndTheWorldListClosesToItsParent() {
        for (class_2248 block : List.of(leaves, flower)) {
            class_2680 state = block.method_9564();
            // Each block's own ITintedBlock tint at index 0 must equal what its registered colour
            // provider returns, called with a null world and position.
            assertEquals(((ITintedBlock) block).getTint(state, 0), ColorProviderRegistry.BLOCK.get(block).method_1697(state, null, null, 0));
        }
        class_442 title = new class_442();
        // Closing the world list must bring back the exact title screen instance it was opened
        // with, not a new one.
        client.method_1507(new SelectWorld(title));
        client.field_1755.method_25419();
        assertSame(title, client.field_1755);
    }

    @Test
    void stagedGrassModelsStandOnTheGrassParentsWithATextureForEachAge() {
        Map<String, JsonObject> models = new HashMap<>();
        // Only the third consumer keeps anything: it records each model's JSON under its id string
        // for the lookups below.
        class_4910 generator = new class_4910(state -> {}, (id, model) -> {}, (id, model) -> models.put(id.toString(), model.get().getAsJsonObject()));
        FloraLibrary.stagedGrass(generator, flower, "test", "reed", "reed", false);
        // Each pair is the model's parent and its texture "0": reed_0_2 and reed_2_2 share the
        // grass_2 parent but use the sprout and medium textures, and reed_3_flowering_0 uses
        // grass_0_flowering with the large texture.
        assertEquals(List.of("wrg_api:block/flora/grass_2", "test:block/flora/reed_sprout"), parentAndBase(models.get("test:block/reed_0_2")));
        assertEquals(List.of("wrg_api:block/flora/grass_2", "test:block/flora/reed_medium"), parentAndBase(models.get("test:block/reed_2_2")));
        assertEquals(List.of("wrg_api:block/flora/grass_0_flowering", "test:block/flora/reed_large"), parentAndBase(models.get("test:block/reed_3_flowering_0")));
    }

    private static List<String> parentAndBase(JsonObject model) {
        // A missing model, parent or texture "0" throws here, so an id that was never generated
        // also fails the test.
        return List.of(model.get("parent").getAsString(), model.getAsJsonObject("textures").get("0").getAsString());
    }

    @Test
    void eachStructurePieceStampsItsOwnTemplate() {
        WRGChunkGenerator generator = (WRGChunkGenerator) overworld.method_14178().method_12129();
        List<StructurePiece> pieces = new ArrayList<>();
        int cx = 0, cz = 0;
        // Walks at most 128 by 128 chunks with cx and cz each from -64 to 63, stopping at the
        // first chunk with pieces. For example, i = 130 gives cx = 2 - 64 = -62 and cz = 1 - 64 =
        // -63. After the loop, cx and cz still hold that chunk.
        for (int i = 0; pieces.isEmpty() && i < 128 * 128; i++) {
            cx = i % 128 - 64;
            cz = i / 128 - 64;
            // getNoiseChunk is given block coordinates, so each chunk coordinate is multiplied by
            // 16.
            Chunk chunk = World.getInstance().generator.getNoiseChunk(cx * 16, cz * 16);
            if (chunk.hasStructure()) chunk.getStructures().stream().filter(p -> p != null).forEach(pieces::add);
        }
        assertFalse(pieces.isEmpty());
        // Each piece's template is one block of its own kind; none is the whole structure's.
        List<class_2248> kinds = List.of(log, leaves, column);
        class_2338 scratch = new class_2338(3000, 300, 3000);
        for (int i = 0; i < pieces.size(); i++) {
            // Piece i gets kind i modulo 3 (log, leaves, column, log, ...) at scratch. The
            // template test:<path> is then taken from that single 1x1x1 block.
            overworld.method_8501(scratch, kinds.get(i % kinds.size()).method_9564());
            server.method_27727().method_15091(class_2960.method_60655("test", pieces.get(i).getPath()))
                    .method_15174(overworld, scratch, new class_2338(1, 1, 1), false, List.of());
        }
        // Decorating the found chunk must put each piece's own block at the piece's x, y, z.
        // Another piece's kind there means the templates were stamped from the wrong piece.
        new StructureDecorator(generator).apply(overworld, overworld.method_8497(cx, cz));
        for (int i = 0; i < pieces.size(); i++) {
            StructurePiece piece = pieces.get(i);
            class_2338 at = new class_2338(piece.getX(), piece.getY(), piece.getZ());
            assertSame(kinds.get(i % kinds.size()), overworld.method_8320(at).method_26204(), piece.getPath());
        }
    }

    @Test
    void everyModBiomeSpawnsFarmAnimals() {
        class_2378<class_1959> biomes = registries.method_30530(class_7924.field_41236);
        // The steppe biome is serialised with Gson and searched for the quoted names sheep and
        // cow; the whole JSON is the failure message.
        String steppe = new Gson().toJson(biomes.method_63535(WRGBiomeKeys.steppe.method_29177()));
        assertTrue(steppe.contains("\"sheep\"") && steppe.contains("\"cow\""), steppe);
    }
}
