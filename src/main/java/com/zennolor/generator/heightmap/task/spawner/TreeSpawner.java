/*
 * Scatters trees over a height map by distance-based sampling and then writes them into chunks.
 * init seeds the candidate set from a jittered grid. apply then repeats sample, which takes a
 * random active tree and tries up to k candidates at a polar offset, keeping the first one that
 * clears every existing tree's spacing radius and passes the terrain checks. Each accepted tree
 * has its graph grown by TreeBuilder, is added to its chunk, and stamps a soft erosion mask around
 * itself. The Random and the hashX/hashZ counters change on every call, so the result for a seed
 * depends on the order of calls.
 */
package com.zennolor.generator.heightmap.task.spawner;

import com.zennolor.World;
import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.chunk.tile.Aquifer;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.api.features.trees.spawn.TreeLayer;
import com.zennolor.api.features.trees.spawn.TreePos;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.terrain.Biome;
import com.zennolor.core.list.ListUtil;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.core.sampler.GridSampler;
import com.zennolor.core.sampler.jitter.RoundJitter;
import com.zennolor.core.vector.Vec2f;
import com.zennolor.features.trees.TreeBuilder;
import com.zennolor.generator.context.LocalAreaContext;
import com.zennolor.math.CellType;
import com.zennolor.math.Distance;
import com.zennolor.math.HashUtil;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

import java.util.ArrayList;
import java.util.Random;

public class TreeSpawner implements HeightMapAccessor, INeighbours
{
    private final int seed;
    /**
     * Candidates tried per sample call; attempts 13 to 23 use the stretched far distance in
     * randPos.
     */
    private final int k = 24;
    private final Random rand;
    private final WRGConfig config;
    private final LocalAreaContext ctx;
    private final int globalX, globalZ;
    /**
     * Advanced after every generateConfig, so two candidates at the same x,z still get different
     * tree seeds.
     */
    private int hashX, hashZ;
    public TreeSpawner(WRGConfig config, LocalAreaContext ctx, int seed, int globalX, int globalZ)
    {
        this.seed = seed;
        this.rand = new Random(seed);
        this.config = config;
        this.ctx = ctx;
        this.globalX = globalX;
        this.globalZ = globalZ;
        this.hashX = 501125321;
        this.hashZ = 1136930381;
    }
    public void apply(HeightMap map)
    {
        ArrayList<TreePos> sampleList = new ArrayList<>();
        ArrayList<TreePos> active = new ArrayList<>();

        init(map, sampleList, active);

        // Each sample call either adds one tree or drops the chosen active tree after its last
        // attempt, so the active list shrinks toward empty; 2200 caps the number of rounds.
        for(int i=0;i<2200;i++)
        {
            sample(map, sampleList, active);
            if(active.isEmpty()) break;
        }
        for(TreePos pos:sampleList)
        {
            // Chunks are indexed as chunkX*rows+chunkZ, where each coordinate is divided by the
            // chunk size.
            int chunkX = pos.getX()/WorldConstants.chunkSize;
            int chunkZ = pos.getZ()/WorldConstants.chunkSize;
            Chunk chunk = map.getChunk(chunkX*rows+chunkZ);
            // The graph is grown to the tree's age before the tree is stored in its chunk.
            TreeBuilder.update(pos.getGraph(), pos.getSeed(), pos.getAge(), 1.0F);
            chunk.getTrees().add(pos);
            drawErosionMask(map, pos);
        }
        sampleList.clear();
        active.clear();
    }
    /**
     * Visits a square of side 2*radius, with offsets from -radius to radius-1. Strength is 1 -
     * distance/radius, so for radius 8 the offset (4,0) gives 0.5, and (6,6) at about 8.49 is
     * negative and skipped. The value is eased by hermite and merged with max, so overlapping
     * trees never lower the mask.
     */
    private void drawErosionMask(HeightMap map, TreePos pos)
    {
        int radius = WorldRegistries.TREES.get(pos.getKey()).radius;
        int x = pos.getX();
        int z = pos.getZ();
        for(int i=-radius;i<radius;i++)
        {
            for(int j=-radius;j<radius;j++)
            {
                int dx = x+i;
                int dz = z+j;

                if(!inBounds(dx, dz)) continue;
                float dist = 1-Distance.euclidean.apply(i,j)/radius;
                if(dist > 0)
                {
                    float v = MathUtil.float01( MapType.hermite.apply(dist, 0.0F, 1.0F));
                    setErosionPos(map, dx, dz, MathUtil.max(v, getErosionMaskPos(map, dx, dz)));
                }
            }
        }
    }
    /**
     * Removes p only when the final attempt fails, whether by a null candidate or a rejected one.
     */
    private void sample(HeightMap map, ArrayList<TreePos> sampleList, ArrayList<TreePos> active) // active selectie
    {
        if(active.isEmpty()) return;
        TreePos p = active.get(rand.nextInt(active.size()));
        for(int i=0;i<k;i++)
        {
            TreePos newPos = randPos(map, p, i>12);
            if(newPos != null)
            {
                // Spacing is checked against all accepted trees before the terrain checks.
                if(isValidDist(map, newPos, sampleList) && isValidPos(map, newPos)) // als geldige plek
                {
                    sampleList.add(newPos);
                    active.add(newPos);
                    break;
                }
                else if(i == k-1)
                    active.remove(p);
            }
            else if(i == k-1)
                active.remove(p);
        }
    }

    /**
     * Returns null when the active tree or the candidate lies inside the fixed 24 block margin, or
     * when the biome gives no tree. The step is the active tree's radius times the biome density
     * at the tree; radius 4 and density 1.5 give 6 blocks, or about 18.85 when farDist multiplies
     * by pi. The angle is uniform over 0 to 2 pi.
     */
    private TreePos randPos(HeightMap map, TreePos active, boolean farDist)
    {
        int x = active.getX();
        int z = active.getZ();
        if(outOfBounds(x, z)) return null;

        Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x,z));

        float dist = WorldRegistries.TREES.get(active.getKey()).radius*biome.getTreeDensity(seed, x+globalX, z+globalZ);
        if(farDist) dist*=MathUtil.PI;

        float angle = rand.nextFloat()*6.2831855F;
        // convert polar coordinates to cartesian and retrieve candidate pos
        x = active.getX() + MathUtil.round(MathUtil.cos(angle)*dist);
        z = active.getZ() + MathUtil.round(MathUtil.sin(angle)*dist);

        if(outOfBounds(x, z)) return null;
        return generateConfig(map, x, z);
    }

    /**
     * Rejects a candidate near the edge, above the mountain height threshold, below the water
     * level, inside any aquifer of its column, or where the slope over 3 blocks is 0.22 or more.
     */
    private boolean isValidPos(HeightMap map, TreePos sample)
    {
        int x = sample.getX();
        int z = sample.getZ();
        float y = getHeightPos(map, x,z);

        // The edge margin grows with the tree's own radius, by an eighth of it beyond offset.
        if(outOfBounds(x, z, sample.getConfig().radius/8)) return false; // to prevent trees from spawning on the edge
        if(y > config.continentFactor()+config.landformFactor()*0.57F) return false; // no trees in mountain region

        if(getWaterLevel(map, x, z) > y) return false; // no underwater trees for now
        for(Aquifer aquifer:getColumn(map, x, z).getAquifers()) // no trees in lakes
        {
            if(aquifer.isInside(y))
                return false;
        }
        return slope(map, x, z, 3) < 0.22F;
    }
    /**
     * Each existing tree's exclusion radius uses its own radius and the biome density at its own
     * position, so spacing is decided by the trees already placed and not by the candidate. The
     * whole accepted list is scanned for every candidate.
     */
    private boolean isValidDist(HeightMap map, TreePos sample, ArrayList<TreePos> sampleList)
    {
        for(TreePos vec:sampleList)
        {
            int x = vec.getX(), z = vec.getZ();
            float dx = sample.getX()-x;
            float dz = sample.getZ()-z;
            Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x,z));
            float dist = Distance.euclidean.apply(dx, dz);
            float rad = WorldRegistries.TREES.get(vec.getKey()).radius*biome.getTreeDensity(seed, x+globalX, z+globalZ);
            if(dist <= rad)
                return false;
        }
        return true;
    }
    /**
     * A hash of the world position gives one index that drives the layer weight, the layer choice
     * and the age. With index 0.6, every valid layer gets weight round(2.4) = 2, and a filtered
     * list of 5 entries yields entry round(0.6*4) = 2. Layers missing from the tree registry are
     * logged and skipped, and null is returned when none remain.
     */
    private TreePos generateConfig(HeightMap map, int x, int z)
    {
        float index = CellType.cellValue.apply(HashUtil.hash(seed, x+globalX, z+globalZ), 0.0F);
        Biome biome = WorldRegistries.BIOMES.get(getBiomePos(map, x, z));
        ArrayList<TreeLayer> filtered = new ArrayList<>();
        for(TreeLayer layer:biome.getTrees())
        {
            if(!WorldRegistries.TREES.contains(layer.getKey()))
            {
                World.LOGGER.info("INVALID TREE REGISTRY"+layer.getKey());
                continue;
            }

            int weight = MathUtil.round(index*4.0F);
            ListUtil.weighted(filtered, layer, weight);
        }

        if(filtered.isEmpty())
            return null;

        TreeLayer layer = filtered.get(MathUtil.round(index*(filtered.size()-1)));
        int s = seed+HashUtil.hash(seed, x+globalX+hashX, z+globalZ+hashZ);
        hashX+=501125321;
        hashZ+=1136930381;
        return new TreePos(layer.getKey(), x, z, MathUtil.round(layer.getAge(index)*WorldRegistries.TREES.get(layer.getKey()).age), s, TreeGraph.create(layer.getKey()));
    }
    private void init(HeightMap map, ArrayList<TreePos> sampleList, ArrayList<TreePos> active)
    {
        // Seeds come from a jittered grid, and each must pass the offset bounds, terrain and
        // spacing checks to become both a tree and an active sampling point.
        ArrayList<Vec2f> baseSamples = new GridSampler().sample(208, 208, 304, 16F, true);
        RoundJitter.apply(baseSamples, seed, MathUtil.PI);
        for(Vec2f pos : baseSamples)
        {
            int x = MathUtil.round(pos.x);
            int z = MathUtil.round(pos.y);

            if(!inBounds(x, z, offset)) continue;
            TreePos newPos = generateConfig(map, x, z);
            if(newPos != null && (isValidPos(map, newPos)))
            {
                if(isValidDist(map, newPos, sampleList))
                {
                    sampleList.add(newPos);
                    active.add(newPos);
                }
            }
        }
    }

    /**
     * The margin is offset plus radius, with both borders counted as out, so a position exactly on
     * the margin is rejected.
     */
    private boolean outOfBounds(int x, int z, int radius)
    {
        int c = offset+radius;
        return x <= c || x >= heightMapSize-c || z <= c || z >= heightMapSize-c;
    }
    private boolean outOfBounds(int x, int z)
    {
        // The fixed margin matches k only in value; randPos uses it for both the active tree and
        // the candidate.
        int c = 24;
        return x <= c || x >= heightMapSize-c || z <= c || z >= heightMapSize-c;
    }
}
