/*
 * Holds one generated world: a flat array of continent chunks, the landform, ecosystem and river
 * basin lists, and the triangle mesh, along with the name, config and seed used to build it. The
 * constructor takes every piece whole. The getters return the same array and list objects, so
 * changes made through a getter show in the grid. getPos turns a world x/z into a chunk plus an
 * offset inside it, then reads that cell's four per-chunk values.
 */
package com.zennolor.api.grid;

import com.zennolor.WorldConstants;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.math.MathUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class WorldGrid extends File implements Serializable {
    private static final long serialVersionUID = 6529685098267757690L;

    private final WRGConfig config;
    private final String name;
    private final int seed;
    private final ContinentChunk[] continentChunks;
    private final int size;
    private final int length;
    private final ArrayList<LandFormCell> landforms;
    private final ArrayList<EcoSystemCell> ecosystems;
    private final ArrayList<RiverBasin> riverBasins;
    private final ArrayList<Triangle> mesh;

    /**
     * The no-argument form leaves the chunks, lists and mesh null and length zero, so getPos and
     * any loop over those lists need a grid built by the full constructor.
     */
    public WorldGrid() {
        super("blank");
        this.name = "blank";
        this.config = new WRGConfig.Builder().build();
        this.seed = 0;
        this.continentChunks = null;
        this.size = 0;
        this.length = 0;
        this.landforms = null;
        this.ecosystems = null;
        this.riverBasins = null;
        this.mesh = null;
    }

    public WorldGrid(String name, WRGConfig config, int seed, ContinentChunk[] chunks, int size, ArrayList<LandFormCell> landForms, ArrayList<EcoSystemCell> ecoSystems, ArrayList<RiverBasin> rivers, ArrayList<Triangle> mesh) {
        super(name);
        this.name = name;
        this.config = config;
        this.seed = seed;
        this.continentChunks = chunks;
        this.size = size;
        // Chunks are treated as a length-by-length square, so 16 chunks give length 4. The cast
        // drops any fraction, so with 20 chunks only the first 16 can be reached through getPos.
        this.length = (int)MathUtil.sqrt(this.continentChunks.length);
        this.landforms = landForms;
        this.ecosystems = ecoSystems;
        this.riverBasins = rivers;
        this.mesh = mesh;
    }

    public WRGConfig getConfig() {
        return this.config;
    }

    public ArrayList<LandFormCell> getLandforms() {
        return this.landforms;
    }

    public ArrayList<EcoSystemCell> getEcosystems() {
        return this.ecosystems;
    }

    public ArrayList<RiverBasin> getRiverBasins() {
        return this.riverBasins;
    }

    public ArrayList<Triangle> getMesh() {
        return this.mesh;
    }

    public int getSeed() {
        return this.seed;
    }

    public int getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public ContinentChunk[] getContinentChunks() {
        return this.continentChunks;
    }

    public int getLength() {
        return this.length;
    }

    public ContinentPos getPos(int x, int z) {
        int idx = PosTranslator.getChunkIdx(x, WorldConstants.continentChunkSize);
        int idz = PosTranslator.getChunkIdx(z, WorldConstants.continentChunkSize);
        // Chunks are stored row by row along x: chunk (2, 1) in a grid of length 4 sits at 2 * 4 +
        // 1 = 9.
        ContinentChunk chunk = continentChunks[idx * this.length + idz];
        // Subtracting the chunk's start gives a local offset; with a chunk size of 16 and idx 2, x
        // = 37 becomes 5.
        x = x - idx * WorldConstants.continentChunkSize;
        z = z - idz * WorldConstants.continentChunkSize;
        // Cells inside a chunk use the same x-major order, and all four chunk arrays below are
        // read at this one index.
        int index = x * WorldConstants.continentChunkSize + z;
        return new ContinentPos(chunk.getHeightmap()[index], chunk.getTemperature()[index], chunk.getRainfall()[index], chunk.getFlow()[index]);
    }
}
