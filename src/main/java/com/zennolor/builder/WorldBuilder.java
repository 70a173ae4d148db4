/*
 * Builds a world in a fixed series of stages over one shared GridCtx, then writes it out. Most
 * stages split their work into one task per continent chunk (chunkRows × chunkRows tasks), per
 * cell or per river basin. They submit these tasks to a fixed thread pool and block on a
 * CountDownLatch sized to the task count, so each stage sees the finished output of the one
 * before. The stages pass data only through ctx fields, so the call order in build is a
 * requirement. The last stage, save, picks a player spawn and hands the grid and its rendered
 * images to GridLoader.
 */
package com.zennolor.builder;

import com.zennolor.World;
import com.zennolor.api.chunk.BuilderChunk;
import com.zennolor.api.chunk.ContinentChunk;
import com.zennolor.api.grid.GridLoader;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.grid.mesh.cell.EcoSystemCell;
import com.zennolor.api.grid.mesh.cell.LandFormCell;
import com.zennolor.api.rivers.grid.RiverBasin;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.builder.filters.CascadeRainfall;
import com.zennolor.builder.filters.HydrologyErosion;
import com.zennolor.builder.filters.RainfallBlur;
import com.zennolor.builder.filters.ThermalErosion;
import com.zennolor.builder.filters.UpdateFlowMap;
import com.zennolor.builder.grid.BiomeGrid;
import com.zennolor.builder.grid.EcosystemGrid;
import com.zennolor.builder.grid.LandFormGrid;
import com.zennolor.builder.grid.WorldMesh;
import com.zennolor.builder.grid.image.GenerateImageFromGrid;
import com.zennolor.builder.task.CalculateMoisture;
import com.zennolor.builder.task.CreateLandformHeightMap;
import com.zennolor.builder.task.UpdateHeightMap;
import com.zennolor.builder.task.cave.BuildCave;
import com.zennolor.builder.task.cave.BuildStrata;
import com.zennolor.builder.task.rivers.BuildRiverBasins;
import com.zennolor.builder.task.rivers.BuildRivers;
import com.zennolor.builder.task.rivers.CalcBasinsSpawns;
import com.zennolor.builder.task.rivers.FilterRivers;
import com.zennolor.builder.task.rivers.ValidateRiverBasins;
import com.zennolor.builder.task.structure.StructurePlacer;
import com.zennolor.builder.tile.TileGenerator;
import com.zennolor.core.Seed;
import com.zennolor.core.pos.Pos2;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.zennolor.WorldConstants.continentChunkSize;

public class WorldBuilder {

    public final GridCtx ctx;
    private final ThreadPoolExecutor pool;

    /**
     * The pool size is the processor count, but at least 2. applyMainRivers also splits basin
     * spawns into this many parts, so on a single-core machine there are still 2 worker threads
     * and 2 parts.
     */
    private final int threadCount = MathUtil.max(2, Runtime.getRuntime().availableProcessors());

    public WorldBuilder() {
        this.ctx = new GridCtx();

        // The cast is needed to reach setKeepAliveTime and allowCoreThreadTimeOut; in the JDK,
        // newFixedThreadPool returns a ThreadPoolExecutor.
        this.pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
        // Idle workers end after a second, so a finished build keeps no threads alive; the next
        // build starts new ones.
        this.pool.setKeepAliveTime(1, TimeUnit.SECONDS);
        this.pool.allowCoreThreadTimeOut(true);
    }

    /**
     * Later stages read ctx fields that earlier ones set. For example, applyRivers iterates the
     * ctx.riverBasins that applyMainRivers assigns, and erosion runs on the chunks from
     * applyWorldType before the landform grid exists.
     */
    public void build() {
        applyWorldType();
        applyErosion();
        applyLandformGrid();
        applyMainRivers();
        applyRainfallShadow();
        applyEcosystemGrid();
        applyBiomeGrid();
        applyRivers();

        updateHeightMap();
        buildStrata();
        buildCaves();

        applyStructures();

        save();
    }

    public void applyWorldType() {
        try {
            // Chunk (i, j) goes into slot i * chunkRows + j, and i steps X while j steps Z. With 4
            // rows, chunk (1, 2) fills slot 6 and starts at X = continentChunkSize, Z = 2 *
            // continentChunkSize.
            CountDownLatch latch = new CountDownLatch(ctx.chunkRows * ctx.chunkRows);
            ctx.chunks = new ContinentChunk[ctx.chunkRows * ctx.chunkRows];

            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    final ContinentChunk chunk = new ContinentChunk();
                    final BuilderChunk bChunk = new BuilderChunk();

                    final int startX = i * continentChunkSize;
                    final int startZ = j * continentChunkSize;
                    // The chunk is stored in ctx.chunks right after submission; the task fills
                    // that same object, and the await below holds the method until every chunk is
                    // done. ctx.bChunks is written but not allocated here, so it must already hold
                    // chunkRows * chunkRows slots.
                    pool.execute(new GenerateChunk(ctx, latch, chunk, startX, startZ));

                    ctx.chunks[i * ctx.chunkRows + j] = chunk;
                    ctx.bChunks[i*ctx.chunkRows + j] = bChunk;
                }
            }

            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts the build as a RuntimeException; tasks already
            // handed to the pool keep running.
            throw new RuntimeException(e);
        }
    }

    public void applyLandformGrid() {
        try {
            final LandFormGrid grid = new LandFormGrid(ctx);
            // The landform grid is set on ctx before the mesh and the per-chunk height map tasks
            // are created, since both take ctx.
            ctx.setLandformGrid(grid.build());
            new WorldMesh(ctx);

            CountDownLatch latch = new CountDownLatch(ctx.chunkRows*ctx.chunkRows);
            final TileGenerator generator = new TileGenerator(ctx);

            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    pool.execute(new CreateLandformHeightMap(generator, ctx, latch, i, j));
                }
            }

            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } finally {
            // This runs in finally, so the count is logged even when the stage fails.
            World.LOGGER.info("Total landforms: " + ctx.landForms.size());
        }
    }

    public void applyErosion() {
        // Each hydrology pass submits hydroMod tasks per chunk. With 4 rows that is 34 × 16 = 544
        // tasks under one latch; one world age adds 3 × 544 + 12 × 16 = 1824 tasks.
        final int hydroMod = 34;
        final int thermalMod = 12;
        final Seed seed = new Seed(ctx.seed);

        try {
            // With a world age of 0 no erosion runs, and only the flow map below is built.
            for (int age = 0; age < ctx.config.getWorldAge(); age++) {
                CountDownLatch latch;

                latch = new CountDownLatch((hydroMod) * (ctx.chunkRows*ctx.chunkRows));
                for (int k = 0; k < hydroMod; k++) {
                    // The same k values go to copyOf in every pass and every age, so every pass
                    // draws from the same 34 seeds.
                    Seed s = seed.copyOf(k);

                    for (int i = 0; i < ctx.chunkRows; i++) {
                        for (int j = 0; j < ctx.chunkRows; j++) {
                            // The three hydrology passes differ only in their two numeric
                            // arguments (13/5, 8/8, 5/13). Each pass awaits its latch, so passes
                            // never overlap, while the 34 tasks for one chunk within a pass can
                            // run at once.
                            pool.execute(new HydrologyErosion(ctx, latch, s, 13, 5, i, j));
                        }
                    }
                }
                latch.await();

                latch = new CountDownLatch((hydroMod) * (ctx.chunkRows*ctx.chunkRows));
                for (int k = 0; k < hydroMod; k++) {
                    Seed s = seed.copyOf(k);

                    for (int i = 0; i < ctx.chunkRows; i++) {
                        for (int j = 0; j < ctx.chunkRows; j++) {
                            pool.execute(new HydrologyErosion(ctx, latch, s, 8, 8, i, j));
                        }
                    }
                }
                latch.await();

                latch = new CountDownLatch((hydroMod) * (ctx.chunkRows*ctx.chunkRows));
                for (int k = 0; k < hydroMod; k++) {
                    Seed s = seed.copyOf(k);

                    for (int i = 0; i < ctx.chunkRows; i++) {
                        for (int j = 0; j < ctx.chunkRows; j++) {
                            pool.execute(new HydrologyErosion(ctx, latch, s, 5, 13, i, j));
                        }
                    }
                }
                latch.await();

                latch = new CountDownLatch((thermalMod) * (ctx.chunkRows*ctx.chunkRows));

                for (int k = 0; k < thermalMod; k++) {
                    for (int i = 0; i < ctx.chunkRows; i++) {
                        for (int j = 0; j < ctx.chunkRows; j++) {
                            pool.execute(new ThermalErosion(ctx, latch, i, j));
                        }
                    }
                }

                latch.await();
            }

            // The flow map is built once, after all ages, from the final eroded heights.
            CountDownLatch latch = new CountDownLatch(ctx.chunkRows*ctx.chunkRows);

            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    pool.execute(new UpdateFlowMap(ctx, latch, i, j));
                }
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void applyMainRivers() {
        try {
            // A copy-on-write list lets the basin tasks add results from several threads without
            // further locking.
            CopyOnWriteArrayList<RiverBasin> buffer = new CopyOnWriteArrayList<>();

            final CalcBasinsSpawns basinsSpawns = new CalcBasinsSpawns(ctx, threadCount);
            // One task per spawn part, each with its own seed copyOf(i); the latch count matches
            // the part count passed to CalcBasinsSpawns.
            CountDownLatch latch = new CountDownLatch(this.threadCount);
            final Seed seed = Seed.of(ctx.seed);
            for (int i = 0; i < threadCount; i++) {
                pool.execute(new BuildRiverBasins(ctx, buffer, basinsSpawns.getPart(i), latch, seed.copyOf(i)));
            }

            latch.await();

            // An empty result is only logged. Validation still runs, and applyRivers later returns
            // early when ctx.riverBasins is empty.
            if (buffer.isEmpty()) {
                World.LOGGER.info("WARNING NO BASINS GENERATED!!!");
            }

            ValidateRiverBasins filter = new ValidateRiverBasins(buffer);
            ctx.riverBasins = filter.apply();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void applyRainfallShadow() {
        int cascades = 1024;
        int blur = 12;

        try {
            CountDownLatch latch = new CountDownLatch(ctx.chunkRows*ctx.chunkRows);

            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    pool.execute(new CalculateMoisture(ctx, latch, i, j));
                }
            }

            // Moisture must exist for every chunk before any cascade round starts.
            latch.await();

            // All 1024 cascade rounds go in under a single latch, so rounds for one chunk have no
            // order among themselves; the latch only separates this phase from the blur phase.
            // With 4 rows this is 16384 tasks.
            latch = new CountDownLatch(cascades * (ctx.chunkRows*ctx.chunkRows));
            for (int c = 0; c < cascades; c++) {
                for (int i = 0; i < ctx.chunkRows; i++) {
                    for (int j = 0; j < ctx.chunkRows; j++) {
                        pool.execute(new CascadeRainfall(ctx, latch, i, j));
                    }
                }
            }

            latch.await();

            latch = new CountDownLatch(blur * (ctx.chunkRows*ctx.chunkRows));
            for (int c = 0; c < blur; c++) {
                for (int i = 0; i < ctx.chunkRows; i++) {
                    for (int j = 0; j < ctx.chunkRows; j++) {
                        pool.execute(new RainfallBlur(ctx, latch, i, j));
                    }
                }
            }
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void applyEcosystemGrid() {
        try {
            final EcosystemGrid grid = new EcosystemGrid(ctx);
            ctx.setEcosystemGrid(grid.build());
        } finally {
            World.LOGGER.info("Total landforms: " + ctx.landForms.size());
        }
    }

    public void applyBiomeGrid() {
        try {
            // The latch counts ecosystem cells, and all biome tasks share one TileGenerator. With
            // no cells, the count is 0 and await returns at once.
            CountDownLatch latch = new CountDownLatch(ctx.ecosystems.size());

            final TileGenerator generator = new TileGenerator(ctx);

            for (EcoSystemCell ecoSystemCell : ctx.ecosystems) {
                pool.execute(new BiomeGrid(generator, ctx, ecoSystemCell, latch));
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // The biome total is summed in finally, so it is logged even after an interrupt,
            // counting whatever biomes the cells hold by then.
            int biomes = 0;

            for (EcoSystemCell cell : ctx.ecosystems) {
                biomes += cell.getBiomes().size();
            }

            World.LOGGER.info("Total biomes: " + biomes);
        }
    }

    public void applyRivers() {
        if (ctx.riverBasins.isEmpty()) return;

        try {
            CountDownLatch latch = new CountDownLatch(ctx.riverBasins.size());
            for (RiverBasin basin : ctx.riverBasins) {
                // Every basin starts from a fresh Seed built from the same ctx.seed, so a basin's
                // start seed does not depend on task order.
                pool.execute(new BuildRivers(ctx, latch, basin, new Seed(ctx.seed)));
            }

            latch.await();

            // Three filter passes, each awaited, so every pass sees the previous pass's result for
            // all basins.
            for (int i = 0; i < 3; i++) {
                latch = new CountDownLatch(ctx.riverBasins.size());
                for (RiverBasin basin : ctx.riverBasins) {
                    pool.execute(new FilterRivers(ctx, latch, basin));
                }
                latch.await();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void updateHeightMap() {
        try {
            CountDownLatch latch = new CountDownLatch(ctx.chunkRows*ctx.chunkRows);
            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    // Heights are updated per chunk after rivers are built; strata and caves
                    // follow, each waiting for the previous stage.
                    pool.execute(new UpdateHeightMap(ctx, latch, i, j));
                }
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void buildStrata() {
        try {
            CountDownLatch latch = new CountDownLatch(ctx.chunkRows*ctx.chunkRows);
            for (int i = 0; i < ctx.chunkRows; i++) {
                for (int j = 0; j < ctx.chunkRows; j++) {
                    pool.execute(new BuildStrata(ctx, latch, i, j));
                }
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void buildCaves() {
        try {
            // One cave task per landform cell; the latch must match ctx.landForms.size() or await
            // never returns.
            CountDownLatch latch = new CountDownLatch(ctx.landForms.size());
            for (LandFormCell cell : ctx.landForms) {
                pool.execute(new BuildCave(ctx, cell, latch));
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void applyStructures() {
        try {
            CountDownLatch latch = new CountDownLatch(ctx.ecosystems.size());

            for (EcoSystemCell cell : ctx.ecosystems) {
                // One structure task per ecosystem cell; the log in finally runs even if waiting
                // is interrupted.
                pool.execute(new StructurePlacer(ctx, latch, cell));
            }

            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            World.LOGGER.info("Builded structures");
        }
    }

    public void save() {
        // ctx.playerSpawn is chosen before the grid and images are built.
        decideSpawn();

        final GenerateImageFromGrid generator = new GenerateImageFromGrid(ctx);
        final WorldGrid grid = new WorldGrid(ctx.name, ctx.config.build(), ctx.seed, ctx.chunks, ctx.size, ctx.landForms, ctx.ecosystems, ctx.riverBasins, ctx.mesh);
        // The first image uses a fixed size of 64; the other images are sized to ctx.size, except
        // the mesh image, which is drawn from ctx.mesh.
        GridLoader.writeNewWorld(grid, generator.apply(64),
                generator.apply(ctx.size),
                generator.rainfall(ctx.size),
                generator.flow(ctx.size),
                generator.heightmap(ctx.size),
                generator.mesh(ctx.mesh));
    }

    private void decideSpawn() {
        // Candidates are ecosystem cells whose climate equals ctx.spawnClimate; cells with no
        // ecosystem are skipped.
        List<EcoSystemCell> potential = new ArrayList<>();

        for (EcoSystemCell cell : ctx.ecosystems) {
            Ecosystem ecosystem = cell.getEcosystem();
            if (ecosystem == null) continue;

            if (ecosystem.getClimate() == ctx.spawnClimate) {
                potential.add(cell);
            }
        }

        EcoSystemCell closestCell = null;
        // Starting at Float.MAX_VALUE lets the first candidate always win. The strict comparison
        // keeps the earlier cell, in ctx.ecosystems order, on ties.
        double dist = Float.MAX_VALUE;

        // pick the candidate closest to the world centre
        for (EcoSystemCell cell : potential) {
            // Distance is measured from (size / 2, size / 2). With size 1024 and a cell at (500,
            // 520), dx = 12, dz = -8, and the distance is about 14.42.
            double dx = (((double) ctx.size) / 2) - cell.getX();
            double dz = (((double) ctx.size) / 2) - cell.getZ();
            double newDist = Distance.euclidean(dx, dz);
            if (dist > newDist) {
                dist = newDist;
                closestCell = cell;
            }
        }

        // With no matching climate, playerSpawn keeps its prior value. The chosen spawn rounds
        // getXf/getZf, while the distance used getX/getZ.
        if (closestCell != null) {
            ctx.playerSpawn = new Pos2(MathUtil.round(closestCell.getXf()), MathUtil.round(closestCell.getZf()));
        }
    }
}
