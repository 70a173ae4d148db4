/*
 * Builds one world and checks it from two sides: the builder's in-memory context and what was
 * written to disk and loaded back. build() runs once for the whole class. It registers the shared
 * content, builds a 128-cell world with a fixed seed into savePath()/NAME, and loads that folder
 * into the World singleton. Every test reads this one shared state and none changes it, so the
 * tests can run in any order. clean() deletes the folder afterwards.
 */
package com.zennolor;

import com.zennolor.api.PosTranslator;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.chunk.tile.Column;
import com.zennolor.api.features.caves.CaveLayer;
import com.zennolor.api.features.caves.CaveNode;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.builder.WorldBuilder;
import com.zennolor.generator.WorldGenerator;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.math.Distance;
import com.zennolor.registeries.WorldRegistries;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Builds one small Continent world (size 128), saves it, loads it and generates terrain from it.
 */
class WorldJobsTest {
    /**
     * Folder name under savePath(); the same name goes to deleteSave, so cleanup removes exactly
     * what the build wrote.
     */
    private static final String NAME = "zennolor-test-world";
    /**
     * Kept after the build so tests can compare its context (landforms, ecosystems, spawn) with
     * the grid that was saved and loaded.
     */
    private static WorldBuilder builder;
    private static Path dir;

    @BeforeAll
    static void build() {
        // register() returns at once after its first call, so every test class can call it without
        // registering content twice.
        TestContent.register();
        builder = new WorldBuilder();
        // Size 128 is what the later checks derive from: 128-pixel images, a spawn at 64,64, and
        // 16 continent chunks.
        builder.ctx.setSize(128);
        // Read back from the saved grid in buildWritesGridAndImagesThatReadBack.
        builder.ctx.seed = 4;
        builder.ctx.name = NAME;
        // No ecosystem has this climate, so the spawn stays at the centre of the world.
        builder.ctx.spawnClimate = Climate.tundra;
        // Smaller landform cells and larger fracture networks, so a world this small gets caves.
        builder.ctx.config.setLandformScale(0f);
        builder.ctx.config.setFractureSize(1f);
        builder.ctx.config.setFractureDistance(0f);
        // The build must finish before dir is set and loaded, since load reads the files it wrote.
        builder.build();
        dir = Path.of(GridLoader.savePath(), NAME);
        // After this, World.getInstance() holds the grid and generator the remaining tests query.
        World.getInstance().load(dir);
    }

    @AfterAll
    static void clean() throws Exception {
        // Also removes the saves folder itself when it did not exist before the tests.
        TestContent.deleteSave(NAME);
    }

    @Test
    void buildWritesGridAndImagesThatReadBack() throws Exception {
        // Reads the folder directly instead of using the loaded World, so this checks the file
        // contents on their own.
        WorldGrid grid = GridLoader.read(dir);
        assertEquals(128, grid.getSize());
        assertEquals(4, grid.getSeed());
        assertEquals(builder.ctx.landForms.size(), grid.getLandforms().size());
        // 64 is half of 128, the centre, as the tundra spawn climate matches no ecosystem.
        assertEquals(List.of(64, 64), List.of(builder.ctx.playerSpawn.getX(), builder.ctx.playerSpawn.getZ()));
        // With four chunk slots for size 64 (see BuilderFiltersTest), a chunk spans 32 cells a
        // side, so 128 gives (128 / 32)² = 16.
        assertEquals(16, grid.getContinentChunks().length);
        // Each of these five images has one pixel per grid cell; the icon checked below is fixed
        // at 64.
        for (String image : List.of("map", "rainfall", "flows", "heightmap", "mesh")) {
            BufferedImage read = ImageIO.read(dir.resolve(image + ".png").toFile());
            assertEquals(128, read.getWidth(), image);
        }
        assertEquals(64, ImageIO.read(dir.resolve("icon.png").toFile()).getWidth());
    }

    @Test
    void cavesAreBuiltSavedAndCarved() {
        // Every cavern built reaches its cell, and the saved grid holds all of them.
        long built = builder.ctx.landForms.stream().filter(LandFormCell::hasCavern).count();
        assertTrue(built > 0);
        List<LandFormCell> saved = World.getInstance().getGrid().getLandforms();
        // Counts must match, so saving and loading neither drops nor invents a cavern.
        assertEquals(built, saved.stream().filter(LandFormCell::hasCavern).count());
        // The extra ores scattered around a cavern (at y 0) don't all land on one spot.
        Set<String> scattered = new HashSet<>();
        // The key joins the cavern's x with the ore's x,z, so identical offsets in different
        // caverns still count as different spots.
        saved.stream().filter(LandFormCell::hasCavern).forEach(c -> c.getCavern().getLayers().forEach(l -> l.ores().stream()
                .filter(o -> o.getY() == 0).forEach(o -> scattered.add(c.getCavern().getX() + ":" + o.getX() + "," + o.getZ()))));
        assertTrue(scattered.size() > 1, "scattered ores: " + scattered);

        // A column at a cave node has air under solid ground.
        WorldGenerator generator = World.getInstance().generator;
        // The index of test:air, which TestContent set as the default air.
        int air = WorldRegistries.MATERIALS.getDefaultAir().getIndex();
        LandFormCell cell = saved.stream().filter(LandFormCell::hasCavern).findFirst().orElseThrow();
        boolean carved = false;
        for (CaveLayer layer : cell.getCavern().getLayers()) {
            for (CaveNode node : layer.nodes()) {
                List<Stratum> strata = generator.getColumn(node.getX(), node.getZ()).getStrata();
                // The last stratum is skipped and the loop stops at the first air stratum, so a
                // match means air with at least one stratum after it.
                for (int i = 0; i < strata.size() - 1 && !carved; i++) {
                    carved = strata.get(i).index == air;
                }
                // The first carved node passes the test; fail is reached only if no node in any
                // layer of the first cavern was carved.
                if (carved) return;
            }
        }
        fail("no cave node column was carved");
    }

    @Test
    void cavesHoldEachNodeOnceAndShaftsDescendALayer() {
        // Counts only sinkhole pairs where the lower one really sits deeper.
        int descents = 0;
        for (LandFormCell cell : builder.ctx.landForms) {
            if (!cell.hasCavern()) continue;
            List<CaveLayer> layers = cell.getCavern().getLayers();
            for (CaveLayer layer : layers) {
                // Set.copyOf keeps one element of any duplicates, so a smaller set means two nodes
                // are equal under CaveNode's equals.
                assertEquals(layer.nodes().size(), Set.copyOf(layer.nodes()).size(), "a node listed twice");
            }
            // Fracture networks (cells below mountains valued above 0.5) stack their centres; in the
            // others two sinkholes at one spot in adjacent layers are a shaft, dropped a layer.
            if (cell.getValue() > 0.5f && cell.getElevation() < Placement.Elevation.mountain.elevation) continue;
            for (int i = 0; i + 1 < layers.size(); i++) {
                for (CaveNode bottom : layers.get(i).nodes()) {
                    for (CaveNode top : layers.get(i + 1).nodes()) {
                        // A shaft is a pair of sinkholes with equal x and z in layers i and i + 1.
                        if (bottom.isSinkhole() && top.isSinkhole() && bottom.getX() == top.getX() && bottom.getZ() == top.getZ()) {
                            // Equal only where both layers lie past the column's strata, in its last.
                            assertTrue(bottom.getY() <= top.getY(), bottom.getY() + " under " + top.getY());
                            if (bottom.getY() < top.getY()) descents++;
                        }
                    }
                }
            }
        }
        // At least one shaft must really drop, or the check above could pass with every pair
        // level.
        assertTrue(descents > 0);
    }

    @Test
    void loadedWorldGeneratesColumnsChunksAndPositions() {
        // The loaded world map holds 512 * 512 = 262144 entries.
        assertEquals(512 * 512, World.getInstance().getWorldMap().length);
        WorldGenerator generator = World.getInstance().generator;
        Column column = generator.getColumn(5, 7);
        assertFalse(column.getStrata().isEmpty());
        Chunk chunk = generator.getNoiseChunk(5, 7);
        // assertSame needs the chunk to hold the very Column object getColumn returned, at index 5
        // * 16 + 7 = 87.
        assertSame(column, chunk.getColumn(5 * 16 + 7));
        // 16 × 16 columns per chunk.
        assertEquals(256, chunk.getColumns().length);
        // getHeightMapPos reads the same tile as the chunk, past the heightmap's border.
        for (int x = 3; x < 320; x += 53) {
            for (int z = 11; z < 320; z += 61) {
                float tile = generator.getNoiseChunk(x, z).getTile((x % 16) * 16 + z % 16).height;
                assertEquals(tile, generator.getHeightMapPos(x, z).getHeight(), x + "," + z);
            }
        }
    }

    @Test
    void structuresKeepChildSpacingAndAreaContextsStayLocal() {
        // A structure distance d gives 3 + 3d; for example, d = 1 needs spawns at least 6 apart.
        float childRadius = 3f + builder.ctx.config.getStructureDistance() * 3f;
        int spawns = 0;
        for (EcoSystemCell ecosystem : builder.ctx.ecosystems) {
            for (BiomeCell cell : ecosystem.getBiomes()) {
                List<StructureSpawn> list = cell.getStructures();
                spawns += list.size();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        // j starts after i, so each pair of spawns in a biome is measured once.
                        float d = Distance.euclidean.apply(list.get(i).getX() - list.get(j).getX(), list.get(i).getZ() - list.get(j).getZ());
                        assertTrue(d >= childRadius, "spawns " + d + " apart");
                    }
                }
            }
        }
        assertTrue(spawns > 0);

        // An area context takes the structures within 928 blocks (58 grid cells) of its centre.
        LocalAreaContext context = new LocalAreaContext(World.getInstance().getGrid(), 600, 600);
        // One value serves for both x and z, since the context was made at equal coordinates 600,
        // 600.
        float centre = PosTranslator.globalToGrid(808, 128, 1f);
        for (StructureSpawn spawn : context.getStructures()) {
            assertTrue(Distance.euclidean.apply(spawn.getX() - centre, spawn.getZ() - centre) < 58f);
        }
        // Strictly fewer than the whole world's spawns, so the context really filters rather than
        // taking everything.
        assertTrue(context.getStructures().size() < spawns);
    }
}
