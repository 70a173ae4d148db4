/*
 * Spreads biome cells inside one ecosystem cell and stores them on that cell. Points are scattered
 * with a fixed minimum spacing, starting near the ecosystem's centre, and each accepted point gets
 * height data from the context chunks. Each point then gets a biome key, chosen by the moisture
 * that the tile generator reports and by the cell's value. Only points whose global position maps
 * back to this same ecosystem, with an edge value above 0.215, are kept. Instances run as tasks on
 * a shared latch and write into the shared ctx.ecosystems list.
 */
package com.zennolor.builder.grid;

import com.zennolor.World;
import com.zennolor.api.PosTranslator;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.grid.mesh.cell.BiomeCell;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.generator.heightmap.task.height.EcosystemLayer;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import static com.zennolor.WorldConstants.continentChunkSize;

public class BiomeGrid extends CellGrid<BiomeCell> implements Runnable, INeighbours {

    private final TileGenerator generator;
    private final GridCtx ctx;
    private final EcoSystemCell ecoSystemCell;
    private final CountDownLatch latch;
    private final Random random;
    /**
     * Minimum distance allowed between any two biome cells, and the exact step from a parent cell
     * to each new candidate.
     */
    private final float radius;

    public BiomeGrid(TileGenerator generator, GridCtx ctx, EcoSystemCell ecoSystemCell, CountDownLatch latch) {
        super(ctx, 128);
        this.generator = generator;
        this.ctx = ctx;
        this.ecoSystemCell = ecoSystemCell;
        this.latch = latch;
        // Adds the latch count at construction time to the world seed, so grids created while the
        // count differs get different random streams.
        this.random = new Random(ctx.seed + latch.getCount());
        this.radius = calcRadius(ctx.config.getBiomeScale());
    }

    /**
     * Feeds the biome scale to MathUtil.range with bounds 4 and 14.
     */
    public static float calcRadius(float scale){
        float s = 9f;
        float d = 5f;
        return MathUtil.range(scale, s - d, s + d);
    }

    @Override
    public void run() {
        // countDown sits in finally, so a thread waiting on the latch is released even if build
        // throws.
        try{
            // The index is found before building, and the cell is written back into the same slot
            // of the shared list.
            int idx = ctx.ecosystems.indexOf(ecoSystemCell);
            ecoSystemCell.setBiomes(build());
            ctx.ecosystems.set(idx, ecoSystemCell);
        }finally{
            latch.countDown();
        }
    }

    /**
     * Seeds one start cell, grows samples from it for up to 500 rounds, assigns every sample a
     * biome key, then keeps only samples that lie well inside this ecosystem. The result is never
     * empty.
     */
    private ArrayList<BiomeCell> build(){
        List<BiomeCell> sampleList = new ArrayList<>();
        List<BiomeCell> active = new ArrayList<>();
        // Jitters the start up to one radius on each axis around the ecosystem cell. The clamp
        // then keeps it within 0 to size - 1, and the start is never passed through isValid.
        double x = ecoSystemCell.getX() + MathUtil.range(random.nextDouble(), -radius, radius);
        double z = ecoSystemCell.getZ() + MathUtil.range(random.nextDouble(), -radius, radius);
        x = MathUtil.clamp(x, 0, ctx.size - 1);
        z = MathUtil.clamp(z, 0, ctx.size - 1);
        var initPos = new BiomeCell(x, z);
        applyData(initPos, x, z);
        setConfig(initPos);
        sampleList.add(initPos);
        active.add(initPos);

        // Each round adds at most one cell. The loop ends early once every active parent has been
        // dropped.
        for (int i = 0; i < 500; i++){
            sample(sampleList, active);
            if (active.isEmpty()){
                break;
            }
        }
        List<BiomeCell> buffer = new ArrayList<>();
        // Keys are recomputed here for every sample, the start cell included, after all samples
        // exist.
        for (var cell : sampleList){
            setConfig(cell);
            buffer.add(cell);
        }
        //filter
        ArrayList<BiomeCell> filteredList = new ArrayList<>();
        for (var cell : buffer) {
            // Converts grid coordinates to global ones, so the ecosystem lookup sees the same
            // position that terrain generation uses.
            int dx = PosTranslator.gridToGlobal(cell.getX(), ctx.size, ctx.config.getScaleMultiplier());
            int dz = PosTranslator.gridToGlobal(cell.getZ(), ctx.size, ctx.config.getScaleMultiplier());
            var tile = EcosystemLayer.getPos(ctx.ecosystems, dx, dz, ctx.seed, ctx.size, ctx.config.getScaleMultiplier());
            // A sample is dropped if the lookup assigns it to another ecosystem, or if its edge
            // value is 0.215 or below.
            if (tile.getCell() == ecoSystemCell) {
                if (tile.getEdge() > 0.215f) {
                    filteredList.add(cell);
                }
            }
        }
        // Falls back to the start cell, so the ecosystem always ends up with at least one biome.
        if (filteredList.isEmpty()){
            World.LOGGER.info("Empty biome ecosystem!!! + " + ecoSystemCell.getConfig());
            filteredList.add(initPos);
        }
        return filteredList;
    }

    private void setConfig(BiomeCell cell){
        var tile = generator.apply((float) cell.getX(), (float) cell.getZ());
        int placement;

        // Turns moisture into a placement index. For example, 0.96 gives 3, 0.8 gives 2, 0.5 gives
        // 0 and 0.2 gives 1. A value of exactly 0.7 gives 0 and exactly 0.3 gives 1.
        if (tile.moisture >= 0.95f){
            placement = 3;
        }else if (tile.moisture > 0.7f){
            placement = 2;
        }else if (tile.moisture > 0.3f){
            placement = 0;
        }else {
            placement = 1;
        }
        cell.setConfig(ecoSystemCell.getEcosystem().getBiomeKey(placement, cell.getValue()));
    }

    /**
     * Uses this grid's own random and fixed radius, not the base class version. Out-of-bounds
     * candidates are rejected here rather than moved to the centre, and an accepted cell gets its
     * data at once.
     */
    @Override
    public void sample(List<BiomeCell> sampleList, List<BiomeCell> active) {
        BiomeCell p = active.get(random.nextInt(active.size()));
        for (int i = 0; i <= 800; i++){
            BiomeCell newPos = randPos(p);
            if (isValid(newPos, sampleList)){
                applyData(newPos, newPos.getX(), newPos.getZ());
                sampleList.add(newPos);
                active.add(newPos);
                break;
            }else if (i == 38){
                active.remove(p);
            }
        }
    }

    @Override
    public void applyData(Cell cell, double x, double z) {
        // The base call sets value, temperature and rainfall and advances the hash offsets. Only
        // the elevation is overwritten below.
        super.applyData(cell, x, z);
        int dx = cell.getFlooredX();
        int dz = cell.getFlooredZ();
        int chunkX = dx / continentChunkSize;
        int chunkZ = dz / continentChunkSize;
        dx -= chunkX * continentChunkSize;
        dz -= chunkZ * continentChunkSize;
        // Chunks are read as a length × length square with chunkX as the row. Within a chunk of
        // size C, the local offset is (dx × C) + dz.
        int idx = (chunkX * length) + chunkZ;
        int idx2 = (dx * continentChunkSize) + dz;
        float v0 = ctx.chunks[idx].getHeightmap()[idx2] * WRGConfig.calcContinentFactor(ctx.config.getContinentFactor());
        float v1 = ctx.bChunks[idx].getLandformheight()[idx2] * WRGConfig.calcLandformFactor(ctx.config.getLandformFactor());
        // Elevation is the continent height times its factor plus the landform height times its
        // factor. The other three fields are written back unchanged.
        cell.set(cell.getValue(), v0 + v1, cell.getTemperature(), cell.getRainfall());
    }

    private BiomeCell randPos(BiomeCell active){
        double angle = random.nextDouble() * (2 * Math.PI);
        double x = active.getX() + Math.cos(angle) * radius;
        double z = active.getZ() + Math.sin(angle) * radius;
        return createCell(x, z);
    }

    /**
     * Checks the candidate against every accepted sample, so each try costs time in proportion to
     * the number of samples.
     */
    private boolean isValid(BiomeCell sample, List<BiomeCell> sampleList){

        if (outOfBounds(sample.getX(), sample.getZ())){
            return false;
        }
        for (var cell : sampleList) {
            double dx = sample.getX() - cell.getX();
            double dz = sample.getZ() - cell.getZ();
            double newDist = Distance.euclidean(dx, dz);
            // Distance is compared inclusively, so a candidate exactly one radius away is
            // rejected. Since randPos always steps exactly one radius, it relies on other samples
            // lying further away.
            if (newDist <= radius){
                return false;
            }
        }
        return true;
    }

    private boolean outOfBounds(double x, double z){
        // Both borders are excluded, so a coordinate of 0 or of size counts as outside.
        return x <= 0 || x >= ctx.size || z <= 0 || z >= ctx.size;
    }

    @Override
    BiomeCell createCell(double x, double z) {
        return new BiomeCell(x, z);
    }

    @Override
    double getRad(double x, float y, double z) {
        return radius;
    }
}
