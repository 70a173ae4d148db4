/*
 * Process-wide singleton that holds the loaded world. load reads a WorldGrid from a path, builds a
 * WorldGenerator over it and precomputes the world map as an int array. Until load has been
 * called, getGrid and getWorldMap return null and getConfig throws NullPointerException.
 */
package com.zennolor;

import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.worldmap.GenerateWorldMap;
import com.zennolor.generator.WorldGenerator;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class World {

    public static World getInstance() {
        return instance;
    }

    private static final World instance = new World();

    private World() {
    }

    public static final Logger LOGGER = LoggerFactory.getLogger("World");
    public WorldGenerator generator;
    private WorldGrid grid;
    private int[] worldMap;

    public void load(Path path) {
        // If read throws, grid, generator and worldMap keep their previous values, because the
        // field is assigned only after read returns.
        grid = GridLoader.read(path);
        // Shuts down the previous generator before building the new one over the new grid.
        if (this.generator != null) this.generator.shutdown();
        this.generator = new WorldGenerator(grid);
        this.worldMap = new GenerateWorldMap(grid).generate();
    }

    public WorldGrid getGrid() {
        return grid;
    }

    public WRGConfig getConfig() {
        return grid.getConfig();
    }

    public boolean isLoaded() {
        return grid != null;
    }

    public int[] getWorldMap() {
        return worldMap;
    }
}
