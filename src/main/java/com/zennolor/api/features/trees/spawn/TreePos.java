/*
 * A tree placement at a world x/z, with its registry key, age, seed and built graph. It also gives
 * the placement's offset inside its chunk.
 */
package com.zennolor.api.features.trees.spawn;

import com.zennolor.WorldConstants;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.graph.TreeGraph;
import com.zennolor.core.pos.Pos2;
import com.zennolor.registeries.WorldRegistries;

public class TreePos extends Pos2 {

    private final String key;
    private final int age;
    private final int seed;
    private final TreeGraph graph;

    public TreePos(String key,int x, int z, int age, int seed, TreeGraph graph){
        super(x,z);
        this.key=key;
        this.age=age;
        this.seed=seed;
        this.graph=graph;
    }

    public String getKey(){
        return key;
    }

    public TreeConfig getConfig(){
        return WorldRegistries.TREES.get(key);
    }

    public TreeGraph getGraph(){return graph;}

    /**
     * floorDiv rounds toward negative infinity, so with a chunk size of 16, x = -1 gives start -16
     * rather than 0.
     */
    private int getStart(int coord){
        return Math.floorDiv(coord,WorldConstants.chunkSize)*WorldConstants.chunkSize;
    }

    /**
     * The offset runs from 0 to chunkSize-1; with size 16, x = -1 gives -1-(-16) = 15.
     */
    public int getChunkX(){return getX()-getStart(getX());}

    public int getChunkZ(){return getZ()-getStart(getZ());}

    public int getSeed(){
        return seed;
    }

    public int getAge(){
        return age;
    }
}
