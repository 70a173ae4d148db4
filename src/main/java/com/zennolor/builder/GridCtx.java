/*
 * Holds the shared state of one world build: settings such as config, name, world type, seed and
 * size, the flat arrays of continent and builder chunks, the mesh and cell lists, and spawn data.
 * The accessor methods index the chunk arrays through chunkRows, so size, chunkRows and the array
 * lengths must stay in step, which the constructor and setSize both keep.
 */
package com.zennolor.builder;

import com.zennolor.api.categorization.Climate;
import com.zennolor.api.chunk.BuilderChunk;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.Triangle;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.core.pos.Pos2;
import com.zennolor.registeries.data.WorldType;
import com.zennolor.registeries.worldtypes.Continent;

import java.util.ArrayList;
import java.util.Random;

import static com.zennolor.WorldConstants.continentChunkSize;

public class GridCtx {
	public WRGConfig.Builder config = new WRGConfig.Builder();
	public String name = "new world";

	public WorldType type = new Continent();
	/**
	 * Each new context gets a random seed unless the field is overwritten.
	 */
	public int seed = new Random().nextInt();
	public int size = 1536;

	public ContinentChunk[] chunks;
	public BuilderChunk[] bChunks;
	public int chunkRows;

	public ArrayList<LandFormCell> landForms;
	public ArrayList<EcoSystemCell> ecosystems;
	public ArrayList<RiverBasin> riverBasins;
	public ArrayList<Triangle> mesh;

	public int gamemode;
	public Pos2 playerSpawn;
	public Climate spawnClimate;

	public GridCtx() {
		// Field initialisers have already run, so this uses the default size; integer division
		// drops any remainder, so a size that is not a multiple of continentChunkSize leaves its
		// last partial row and column without a chunk.
		chunkRows = size/continentChunkSize;
		// Both arrays start full of nulls and must be filled before any accessor reads them;
		// landForms, ecosystems and mesh also stay null until their setters run.
		chunks = new ContinentChunk[chunkRows * chunkRows];
		bChunks = new BuilderChunk[chunkRows * chunkRows];
		riverBasins = new ArrayList<>();
		gamemode = 1;
		spawnClimate = Climate.steppe;
		// With the default size of 1536 the spawn is at (768, 768).
		playerSpawn = Pos2.of(size/2, size/2);
	}

	public void setLandformGrid(ArrayList<LandFormCell> landforms) {
		this.landForms = landforms;
	}

	public void setEcosystemGrid(ArrayList<EcoSystemCell> ecosystems) {
		this.ecosystems = ecosystems;
	}

	/**
	 * Replaces both chunk arrays with new empty ones, discarding any chunks generated before the
	 * call, and moves the default spawn to the new centre.
	 */
	public void setSize(int size) {
		this.size = size;
		chunkRows = size/continentChunkSize;
		chunks = new ContinentChunk[chunkRows * chunkRows];
		bChunks = new BuilderChunk[chunkRows * chunkRows];
		playerSpawn = Pos2.of(size/2, size/2);
	}

	public void setConfig(WRGConfig.Builder config) {
		this.config = config;
	}

	public void setMesh(ArrayList<Triangle> mesh) {
		this.mesh = mesh;
	}
}
