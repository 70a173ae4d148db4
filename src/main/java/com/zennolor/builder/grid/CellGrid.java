/*
 * Base for samplers that scatter cells over a square of ctx.size with a minimum spacing. init
 * seeds the centre, and each sample call grows one new cell around a random active parent until no
 * parents remain. Subclasses supply how cells are made and how far apart they must be, and getRad
 * can read height and the density noise. applyData fills a cell from the context chunk arrays.
 * Every call advances shared hash offsets, so cell values depend on the order of calls.
 */
package com.zennolor.builder.grid;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.grid.mesh.cell.Cell;
import com.zennolor.builder.GridCtx;
import com.zennolor.builder.ICtxAccessor;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

import java.util.List;
import java.util.Random;

import static com.zennolor.WorldConstants.continentChunkSize;

public abstract class CellGrid<T extends Cell> implements ICtxAccessor {
    private final GridCtx ctx;
    public final int length;
    private final int attempts;
    private final Random rand;
    private final Noise density;
    /**
     * Offsets added to cell coordinates before hashing. They start from the seed and grow by fixed
     * steps after every applyData call.
     */
    private int hashedX, hashedZ;

    public CellGrid(GridCtx ctx, int densityScale) {
        this.ctx = ctx;
        // Assumes ctx.chunks holds a perfect square of chunks, with this value as its side.
        this.length = (int) MathUtil.sqrt(ctx.chunks.length);
        this.attempts = 768; //tries to find spot for new cell
        this.rand = new Random(ctx.seed);
        this.density = NoiseGenerator.simplex(ctx.seed, densityScale).fbm(3).map(MapType.quintic, 0.38f, 0.62f);
        this.hashedX = ctx.seed & 42;
        this.hashedZ = ctx.seed & 24;
    }

    /**
     * The spacing is worked out from the parent's position and its height there, looked up through
     * getPos. A parent is dropped only after all attempts + 1 tries (769) have failed.
     */
    public void sample(List<T> sampleList, List<T> active) {
        T p = active.get(rand.nextInt(active.size()));
        for (int i = 0; i <= attempts; i++){
            double dist = getRad(p.getX(), getPos(ctx, (int) p.getX(), (int) p.getZ()), p.getZ());
            T newPos = randPos(p, dist);
            if (isValid(newPos, sampleList, dist)){
                sampleList.add(newPos);
                active.add(newPos);
                break;
            }else if (i == attempts){
                active.remove(p);
            }
        }
    }

    private T randPos(T active, double dist){
        double angle = rand.nextDouble() * (2 * Math.PI);
        double x = active.getX() + Math.cos(angle) * dist;
        double z = active.getZ() + Math.sin(angle) * dist;
        // An out-of-bounds candidate becomes a centre cell. isValid rejects it whenever the
        // initial centre cell is still in the list, since its distance is 0.
        if (outOfBounds(x, z)){
            return createCell(ctx.size / 2f, ctx.size / 2f);
        }
        return createCell(x, z);
    }

    private boolean isValid(T sample, List<T> sampleList, double dist){
        for (var cell : sampleList) {
            double dx = sample.getX() - cell.getX();
            double dz = sample.getZ() - cell.getZ();
            double newDist = Distance.euclidean(dx, dz);
            // The comparison is inclusive, so a candidate exactly dist away is rejected.
            if (newDist <= dist){
                return false;
            }
        }
        return true;
    }

    /**
     * Must be called before sample, which reads a random element from a non-empty active list.
     */
    public void init(List<T> sampleList, List<T> active) {
        var newPos = createCell(ctx.size / 2f, ctx.size / 2f);
        sampleList.add(newPos);
        active.add(newPos);
    }

    private boolean outOfBounds(double x, double z){
        return x <= 0 || x >= ctx.size || z <= 0 || z >= ctx.size;
    }

    abstract T createCell(double x, double z);

    abstract double getRad(double x, float y, double z);

    public double getDensity(double x, double z){
        return density.getNoise((float) x, (float) z);
    }

    public void applyData(Cell cell, double x, double z) {
        int dx = cell.getFlooredX();
        int dz = cell.getFlooredZ();
        // The value hash uses the floored position shifted by the running offsets, so the same
        // spot hashed twice gets different values.
        float hash = HashUtil.hash(ctx.seed, dx + hashedX, dz + hashedZ);
        int chunkX = dx / continentChunkSize;
        int chunkZ = dz / continentChunkSize;
        dx -= chunkX * continentChunkSize;
        dz -= chunkZ * continentChunkSize;
        // Splits the floored position into a chunk index (a row-major length × length square) and
        // an index within the chunk.
        int idx = (chunkX * length) + chunkZ;
        int idx2 = (dx * continentChunkSize) + dz;

        cell.set(CellType.cellValue.apply(hash, 0f), ctx.chunks[idx].getHeightmap()[idx2], ctx.chunks[idx].getTemperature()[idx2],  ctx.chunks[idx].getRainfall()[idx2]);
        // int addition wraps on overflow, so the offsets keep changing without bound checks.
        hashedX += 501125321;
        hashedZ += 1720413743;
    }

    public GridCtx getCtx() {
        return ctx;
    }
}
