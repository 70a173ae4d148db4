package com.zennolor;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructureChild;
import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.config.TrunkRule;
import com.zennolor.api.features.trees.type.TreeShape;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.terrain.Biome;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.api.terrain.Landform;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.IndexedContainer;
import com.zennolor.registeries.RegistryContainer;
import com.zennolor.registeries.WorldRegistries;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The smallest content a caller registers before the library's jobs run (the library ships none):
 * air and a soluble stone, one landform per elevation class, one biome with a hut that has a shed
 * as child, one ecosystem and one tree.
 */
public final class TestContent {
    private static boolean registered;
    private static final boolean savesExisted = new File(GridLoader.savePath()).exists();

    public static synchronized void register() {
        if (registered) return;
        registered = true;
        IndexedContainer<GeoMaterial> air = WorldRegistries.MATERIALS.register("test", "air", 0f, 0f, 0f, 0, 0, 0);
        IndexedContainer<GeoMaterial> stone = WorldRegistries.MATERIALS.register("test", "stone", 1f, 0.5f, 0.5f, 1, 1, 1);
        WorldRegistries.MATERIALS.tagAir(air);
        WorldRegistries.MATERIALS.tagSoluable(stone);
        WorldRegistries.MATERIALS.setDefaultAir(air);

        for (Placement.Elevation elevation : Placement.Elevation.values()) {
            Landform landform = new Landform("test", elevation.name(), 0.5f, elevation, Climate.values()) {
                public Noise elevation(Seed seed, float distance01, float distance) {
                    return NoiseGenerator.simplex(seed.next(), 64).map(0.2f, 0.8f);
                }
                public Noise depthNoise(int seed) {
                    return NoiseGenerator.simplex(seed, 32);
                }
            };
            landform.register(stone, 8, 64, 1);
            WorldRegistries.LANDFORMS.register(landform);
        }

        RegistryContainer<Structure> shed = WorldRegistries.STRUCTURES.register(new StructureChild("sheds", "test", "shed", 0, 0, 8, 8, 0, 3f));
        Structure hut = new Structure("test", "hut", "huts", 0, 0, 0, 16, 8, 16, 4f, 4, 0) {};
        hut.registerChild(shed, 2, 3);
        RegistryContainer<Biome> plains = WorldRegistries.BIOMES.register(new Biome("test", "plains") {});
        plains.getInstance().setSurface(stone, 1f);
        plains.getInstance().register(WorldRegistries.STRUCTURES.register(hut));
        WorldRegistries.ECOSYSTEMS.register(new Ecosystem("test", "steppe", Climate.steppe, plains) {});
        // A split ratio of 4 lets the fractal step add a side branch every second depth.
        BranchRule rule = new BranchRule(0.57f, 4, 1, 1);
        WorldRegistries.TREES.register(new TreeConfig("test", "birch", "birch", TreeShape.circle, 6, 16, 48, 0.3f, 1f,
                new TrunkRule(0.5f, 0, 12, 1, MapType.hermite), rule, rule));
    }

    /**
     * GridLoader writes below the fixed relative savePath(); removes what a test wrote there, and
     * the folder itself when the tests made it.
     */
    public static void deleteSave(String relative) throws IOException {
        delete(Path.of(GridLoader.savePath(), relative));
        if (!savesExisted) delete(Path.of(GridLoader.savePath()));
    }

    private static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
