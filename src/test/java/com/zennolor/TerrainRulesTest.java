/*
 * Checks world-generation rules in isolation. Most tests build small grids, cells, meshes or boxes
 * by hand and assert on values read back through public methods. The seed and registry tests first
 * call TestContent.register so that the registries hold test content.
 */
package com.zennolor;

import com.zennolor.api.chunk.BuilderChunk;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.features.flora.FloraSpawnRule;
import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureChild;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.Vertex;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.gen.RiverPoint;
import com.zennolor.api.rivers.grid.River;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.rivers.grid.RiverNode;
import com.zennolor.api.terrain.Biome;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.builder.WorldBuilder;
import com.zennolor.builder.task.UpdateHeightMap;
import com.zennolor.generator.heightmap.task.height.LandformLayer;
import com.zennolor.generator.heightmap.task.river.RenderRiverGraph;
import com.zennolor.registeries.WorldRegistries;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.jupiter.api.Assertions.*;

class TerrainRulesTest {

    /**
     * Builds a size-64 world with world age 0 and runs the world-type, erosion and landform steps
     * in this order. It returns each cell as an "x,z=config" string so that two runs can be
     * compared with equals.
     */
    private static List<String> landformGrid(int seed) {
        WorldBuilder builder = new WorldBuilder();
        builder.ctx.setSize(64);
        builder.ctx.seed = seed;
        builder.ctx.config.setWorldAge(0);
        builder.applyWorldType();
        builder.applyErosion();
        builder.applyLandformGrid();
        return builder.ctx.landForms.stream().map(c -> c.getX() + "," + c.getZ() + "=" + c.getConfig()).toList();
    }

    @Test
    void sameSeedGivesSameLandformGrid() {
        TestContent.register();
        // The lists must match element by element, so both the cells and their order must depend
        // only on the seed.
        assertEquals(landformGrid(9), landformGrid(9));
    }

    @Test
    void lakesLowerTheLandOnlyWithinTheirRadius() {
        // Filling the first four chunks with heightmap 0.6 and landform height 0.5 gives a flat
        // baseline, so any change comes from the lake.
        GridCtx ctx = new GridCtx();
        ctx.setSize(64);
        for (int i = 0; i < 4; i++) {
            ctx.chunks[i] = new ContinentChunk();
            ctx.bChunks[i] = new BuilderChunk();
            Arrays.fill(ctx.chunks[i].getHeightmap(), 0.6f);
            Arrays.fill(ctx.bChunks[i].getLandformheight(), 0.5f);
        }
        RiverNode lake = RiverNode.of(32, 100, 32, 10, 0);
        // The lake flag makes this single node a lake rather than a plain river point.
        lake.lake = true;
        ctx.riverBasins.add(new RiverBasin(new River(new ArrayList<>(List.of(lake)), 32, 32, 40)));
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                // run() executes each task on the test thread, so all four chunk indices are
                // updated before the heights are read.
                new UpdateHeightMap(ctx, new CountDownLatch(1), i, j).run();
            }
        }
        ICtxAccessor heights = new ICtxAccessor() {};
        // The height of a column the lake does not reach: continent and landform heights, each
        // scaled by its factor.
        float untouched = 0.6f * WRGConfig.calcContinentFactor(0.5f) + 0.5f * WRGConfig.calcLandformFactor(0.5f);
        // The lake (radius 10 * pi blocks, about two cells) sinks its centre and eases out.
        assertEquals(0f, heights.getTotalHeight(ctx, 32, 32), 1e-3f);
        float near = heights.getTotalHeight(ctx, 33, 32);
        // Strictly between 0 and the baseline, which shows the lake eases out rather than cutting
        // a step.
        assertTrue(near > 0f && near < untouched, "near " + near);
        // Both far points must keep the baseline within 1e-3.
        assertEquals(untouched, heights.getTotalHeight(ctx, 40, 32), 1e-3f);
        assertEquals(untouched, heights.getTotalHeight(ctx, 60, 60), 1e-3f);
    }

    @Test
    void landformCellsThatShareAHashAreFoundAsThemselves() {
        // Both hash to 254 (floorX + 2 * floorZ), as cells 9 and 1 of a seed-99 world do.
        LandFormCell cell = new LandFormCell(152.4, 51.7);
        LandFormCell ocean = new LandFormCell(250.2, 2.3);
        List<LandFormCell> cells = List.of(ocean, cell);
        // indexOf relies on equals, so each cell must match only itself despite the shared hash.
        assertEquals(1, cells.indexOf(cell));
        // A new cell with the same coordinates finds the stored one, so equality is by value, not
        // identity.
        assertEquals(0, cells.indexOf(new LandFormCell(250.2, 2.3)));
        assertFalse(cell.equals(null));
        assertFalse(cell.equals(254));
    }

    @Test
    void columnsOnAnEdgeSharedByTwoMeshTrianglesFindOne() {
        // Two triangles of a size-256 world (seed 42) share the edge (128,128)-(288,128), which is
        // the block line z = 0 from x = 0 to 2560.
        Vertex a = new Vertex(288, 128);
        Vertex b = new Vertex(128, 128);
        ArrayList<Triangle> mesh = new ArrayList<>(List.of(
                new Triangle(a, new Vertex(231.07283225328035, 218.7611360300054), b),
                new Triangle(a, new Vertex(233.08388976091663, 39.57506757206127), b)));
        // Every integer x along the edge, both ends included, must yield a triangle rather than
        // falling between the two.
        for (int x = 0; x <= 2560; x++) {
            assertNotNull(LandformLayer.getTriangle(mesh, x, 0, 256, 1f), "x " + x);
        }
    }

    @Test
    void riverChannelsDeepenOnlyAboveHalfTheContinentFactor() {
        // The default config's continent factor is 544, since half of it is 272.
        WRGConfig config = new WRGConfig.Builder().build();
        RiverPoint point = new RiverPoint(0, 100, 0, 1, 1, 40, 1f, 6, 0, 1, false);
        // Depth velocity * 0.215 * volume = 8.6; below continentFactor / 2 (272) nothing is added.
        assertEquals(91.4f, RenderRiverGraph.getHeight(point, 0.99f, 250, config.landformFactor(), config.continentFactor()), 1e-3f);
        // At 700, above 272, extra depth is added, so the height falls below 100 - 8.6.
        assertTrue(RenderRiverGraph.getHeight(point, 0.99f, 700, config.landformFactor(), config.continentFactor()) < 91.4f);
    }

    @Test
    void registriesKeepDefaultsKeysAndBiomeStructures() {
        TestContent.register();
        // The default material is the entry at index 0.
        assertSame(WorldRegistries.MATERIALS.get(0), WorldRegistries.MATERIALS.getDefaultValue());
        Structure shed = WorldRegistries.STRUCTURES.get("test:shed");
        assertEquals("sheds/shed", shed.getTotalPath());
        Biome plains = WorldRegistries.BIOMES.get("test:plains");
        // The index runs through 0 to 39 and the cells through (7i, 3i), yet test:hut is expected
        // every time, so neither changes the pick here.
        for (int i = 0; i < 40; i++) {
            assertEquals("test:hut", plains.getStructure(i, new BiomeCell(i * 7, i * 3)).getKey());
        }
    }

    @Test
    void structureBoxesSpanTheirFootprintAndChildCountsStayInRange() {
        BoundingBox shed = new StructureChild("sheds", "test", "shed", -2, -3, 10, 6, 1, 3f).getBoundingBox();
        // Traced: -2 gives x0, -3 gives z0, 10 and 6 give the two sizes, and 1 gives y0.
        assertEquals(List.of(-2, 1, -3, 10, 6), List.of(shed.getX0(), shed.getY0(), shed.getZ0(), shed.getSizeX(), shed.getSizeZ()));
        // From 2 to 5 and 0 to 4, then turned so that the corners swap.
        BoundingBox box = new BoundingBox(2, 0, 0, 5, 0, 4).transform(0, 0, BoundingBox.Rotation.WEST, false);
        // Each expected size equals max minus min on its axis, 5 - 2 = 3 and 4 - 0 = 4.
        assertEquals(List.of(3, 4), List.of(box.getSizeX(), box.getSizeZ()));
        Structure.Child child = new Structure.Child("test:shed", 1, 4);
        // The count runs from the lower bound 1 at input 0 to the upper bound 4 at input 1.
        assertEquals(List.of(1, 4), List.of(child.getCount(0f), child.getCount(1f)));
    }

    @Test
    void floraSpawnsOnlyWithinItsRuleHeights() {
        // Only the third argument changes: 100 passes while 20 and 3000 fail, so the rule bounds
        // it from both sides.
        assertTrue(FloraSpawnRule.full_coverage.isValid(1, 5, 100, 5));
        assertFalse(FloraSpawnRule.full_coverage.isValid(1, 5, 20, 5));
        assertFalse(FloraSpawnRule.full_coverage.isValid(1, 5, 3000, 5));
    }
}
