/*
 * Runs the loaded world's chunk generator through its stages and its codec, and checks the blocks
 * against the strata of the world grid. The generator is read once from the overworld after the
 * server starts and is shared by every test. Some tests edit the grid's column and noise chunk
 * data in place before generating, so each test uses its own chunk, at x 16, 17 or 18. The stage
 * test hands one chunk from stage to stage in the game's order, and the codec test encodes,
 * decodes and encodes again to compare.
 */
package torveno;

import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.geology.Stratum;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.registry.defaults.ApiMaterials;
import torveno.api.world.WRGChunkGenerator;
import torveno.api.world.biomes.WRGBiomeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static torveno.TestHost.*;

/**
 * Chunks of the loaded world through WRGChunkGenerator and WRGBiomeProvider, and their codecs.
 */
class ChunkGenerationTest {
    /**
     * Set in load from the overworld's chunk source; the cast fails if the world runs another
     * generator.
     */
    private static WRGChunkGenerator generator;

    @BeforeAll
    static void load() {
        TestHost.server();
        generator = (WRGChunkGenerator) overworld.method_14178().method_12129();
    }

    @Test
    void everyStageFillsTheChunkFromTheGrid() {
        // Chunk 16,16 covers blocks 256..271 on both axes, the range the checks below walk.
        class_2791 chunk = overworld.method_8497(16, 16);
        class_7138 noise = new class_7138();
        class_5138 structures = new class_5138();
        // The stages in the game's order, each on the chunk the one before left.
        generator.method_16129(registries, new class_7869(noise, generator.method_12098(), 4, List.of()), structures, chunk,
                server.method_27727(), class_1937.field_25179);
        // Both of these stages return futures, and join makes the next stage wait for their
        // result.
        generator.method_38275(noise, new class_6748(), structures, chunk).join();
        generator.method_12088(new class_6748(), noise, structures, chunk).join();
        // One region over the generated chunk serves the remaining stages.
        class_3233 region = new class_3233(overworld, chunk);
        generator.method_12110(region, structures, noise, chunk);
        generator.method_12108(region, 4, noise, new class_4543(), structures, chunk);
        generator.method_12102(region, chunk, structures);
        generator.method_12107(region);

        int stone = 0;
        for (int x = 256; x < 272; x++) {
            for (int z = 256; z < 272; z++) {
                // y 0 of every column must hold the same fixed block.
                assertSame(class_2246.field_9987, chunk.method_8320(new class_2338(x, 0, z)).method_26204());
                // The column's top comes from the generator's height query with null context;
                // blocks from y 5 up to it are compared with the strata sample at the same x, z.
                int top = generator.method_16397(x, z, null, null, null);
                assertTrue(top < generator.method_12104(), "column above the world height");
                class_4966 sample = generator.method_26261(x, z, null, null);
                for (int y = 5; y <= top; y++) {
                    class_2680 state = chunk.method_8320(new class_2338(x, y, z));
                    class_2680 strata = sample.method_32892(y);
                    // Aquifers fill only what the strata leave empty.
                    if (state.method_26204() != ApiBlocks.flowing_water || !strata.method_26215()) {
                        assertSame(strata.method_26204(), state.method_26204(), x + "," + y + "," + z);
                    }
                    if (state.method_26204() == TestHost.stone) stone++;
                }
                // The biome at each column's surface must be test:plains.
                assertEquals("test:plains", overworld.method_23753(new class_2338(x, top, z)).method_55840());
            }
        }
        // At least one block across the 16 x 16 columns must be the content's stone, so strata
        // materials were mapped to content blocks.
        assertTrue(stone > 0, "the strata's material became the content's block");
        // The dimension type LevelWriter names covers the generator's whole height.
        assertEquals(0, generator.method_33730());
        assertTrue(generator.method_12104() <= 2032);
    }

    @Test
    void theNoiseStageCapsEachColumnWithItsTopStratumAndFillsTheSeaAboveIt() {
        class_2791 chunk = overworld.method_8497(17, 16);
        // A column of whole-number depths: stone 0..40, snow 40..45, so its ground is y 45.
        List<Stratum> strata = generator.getWorld().generator.getColumn(272, 256).getStrata();
        // The first stratum's material index is kept, so the replacement layer is still stone.
        int stone = strata.getFirst().index;
        strata.clear();
        // 40 thick from 0, then snow 5 thick from 40, so the layers end at 40 + 5 = 45.
        strata.add(new Stratum(stone, 40, 0));
        strata.add(new Stratum(ApiMaterials.snow.getIndex(), 5, 40));
        // The neighbouring column's height is read before generation, so its water level can be
        // set one block under it.
        int landTop = generator.method_16397(272, 257, null, null, null);
        Chunk noise = generator.getWorld().generator.getNoiseChunk(272, 256);
        // Tile 0 gets level 49.5, so water fills y 46..49 and y 50 stays air; tile 1 sits one
        // below its land top and stays dry.
        noise.getTile(0).waterLevel = 49.5f;
        noise.getTile(1).waterLevel = landTop - 1;
        generator.method_12088(new class_6748(), new class_7138(), new class_5138(), chunk).join();

        // The height query now sees the edited strata and reports 45.
        assertEquals(45, generator.method_16397(272, 256, null, null, null));
        // Snow is looked up in the block registry by its minecraft id, not through the content's
        // blocks.
        class_2248 snow = class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", "snow"));
        // Snow fills y 40 to 45 inclusive, capping the column.
        for (int y = 40; y <= 45; y++) assertSame(snow, chunk.method_8320(new class_2338(272, y, 256)).method_26204(), "y " + y);
        // Water fills y 46 to 49, the whole blocks under level 49.5.
        for (int y = 46; y <= 49; y++) assertSame(class_2246.field_10382, chunk.method_8320(new class_2338(272, y, 256)).method_26204(), "y " + y);
        assertTrue(chunk.method_8320(new class_2338(272, 50, 256)).method_26215());
        // Land above its water level stays dry.
        assertTrue(chunk.method_8320(new class_2338(272, landTop + 1, 257)).method_26215());
        assertFalse(chunk.method_8320(new class_2338(272, landTop, 257)).method_26215());
    }

    @Test
    void everyStructureSetOfASpawnIsTriedThoughAnEarlierOneHasAStart() {
        // Three sets for the content's hut: one already started in the chunk, one of two
        // structures, one of a single structure. Each structure starts where the chunk's biome is.
        class_2791 chunk = overworld.method_8497(18, 16);
        // Adds a test:hut spawn reference to the noise chunk that covers block 288,256, which is
        // chunk 18,16.
        generator.getWorld().generator.getNoiseChunk(288, 256).getSpawnRefs().add(StructureSpawn.of("test:hut", 0, 18, 64, 16));
        // Every structure allows every biome the provider lists, so the biome check cannot block a
        // start.
        class_6885<class_1959> biomes = new class_6885<>(List.copyOf(generator.method_12098().method_28443()));
        class_2378<class_3195> registry = new class_2378<>(class_5321.ofRegistry(class_2960.method_60654("worldgen/structure")));
        class_2378<class_7059> sets = new class_2378<>(class_7924.field_41248);
        List<class_3195> made = new ArrayList<>();
        for (String set : List.of("hut_started", "hut_pair", "hut_single")) {
            List<class_7059.class_7060> entries = new ArrayList<>();
            // hut_pair gets two structures and the others one each, so made holds index 0 from
            // hut_started, 1 and 2 from hut_pair, and 3 from hut_single.
            for (int i = 0; i < (set.equals("hut_pair") ? 2 : 1); i++) {
                // Each structure always offers a start at 288,64,256, inside the chunk.
                class_3195 structure = new class_3195(biomes) {
                    @Override
                    protected Optional<class_7150> method_38676(class_7149 context) {
                        return Optional.of(new class_7150(new class_2338(288, 64, 256)));
                    }
                };
                made.add(structure);
                entries.add(new class_7059.class_7060(registry.add(class_5321.method_29179(registry.getKey(), class_2960.method_60655("test", set + i)), structure), 1));
            }
            sets.add(class_5321.method_29179(class_7924.field_41248, class_2960.method_60655("test", set)), new class_7059(entries, null));
        }
        class_5138 structures = new class_5138();
        // A start for the first structure is recorded in this chunk beforehand, so hut_started
        // already has one.
        structures.method_26976(null, made.getFirst(), new class_3449(made.getFirst(), chunk.method_12004(), 0, List.of(new class_2338(288, 64, 256))), chunk);

        generator.method_16129(new class_5455(List.of(sets)), new class_7869(new class_7138(), generator.method_12098(), 4, List.of()), structures, chunk,
                server.method_27727(), class_1937.field_25179);
        // Exactly one structure of the pair starts: after one member of a set has a start, the
        // other gets none.
        assertEquals(1, made.subList(1, 3).stream().filter(s -> structures.method_26975(null, s, chunk) != null).count());
        // hut_single still gets its start, so the set already started earlier did not end the
        // loop.
        assertNotNull(structures.method_26975(null, made.getLast(), chunk));
    }

    @Test
    void chunkGeneratorAndBiomeSourceSurviveTheirCodecs() {
        // Encoding again after decoding must give an equal value, so the round trip loses or
        // changes nothing.
        Object encoded = class_2794.CODEC.encode(generator);
        class_2794 decoded = class_2794.CODEC.decode(encoded);
        assertInstanceOf(WRGChunkGenerator.class, decoded);
        assertEquals(encoded, class_2794.CODEC.encode(decoded));

        WRGBiomeProvider source = assertInstanceOf(WRGBiomeProvider.class, decoded.method_12098());
        // At 64,20,64 the decoded provider must return the very same biome object as the live one.
        assertSame(generator.method_12098().method_38109(64, 20, 64, null), source.method_38109(64, 20, 64, null));
        Set<String> biomes = source.method_28443().stream().map(class_6880::method_55840).collect(Collectors.toSet());
        // The provider's biome set is exactly test:plains.
        assertEquals(Set.of("test:plains"), biomes);
    }
}
