/*
 * Keeps a shrub's nodes in a map keyed by integer, together with a flora registry key, a height
 * and an age. Graphs come only from create, which starts empty at age 0, or load, which copies a
 * given map. encode and decode turn a map into bytes and back through ByteEncoder.
 */
package com.zennolor.api.features.shrub;

import com.zennolor.api.features.flora.Flora;
import com.zennolor.core.pos.INeighbours;
import com.zennolor.features.ByteEncoder;
import com.zennolor.registeries.WorldRegistries;

import java.io.Serializable;
import java.util.HashMap;

public class ShrubGraph implements INeighbours, Serializable {
    /**
     * Public and mutable, so nodes can be added or removed from outside this class.
     */
    public final HashMap<Integer, ShrubNode> positions;
    private final String bushKey;
    public int height = 0;
    public int age = 0;

    private ShrubGraph(String bushKey){
        this.positions = new HashMap<>();
        this.bushKey = bushKey;
    }
    private ShrubGraph(String bushKey, int age){
        this.positions = new HashMap<>();
        this.bushKey = bushKey;
        this.age = age;
    }

    public Flora getBush() {
        return WorldRegistries.FLORA.get(bushKey);
    }
    public String getBushKey() {
        return bushKey;
    }
    public static ShrubGraph create(String bushKey){
        return new ShrubGraph(bushKey);
    }

    public static ShrubGraph load(String bushKey, int age, HashMap<Integer, ShrubNode> map){
        ShrubGraph graph = new ShrubGraph(bushKey, age);
        // putAll copies the entries into this graph's own map, so later changes to the passed map
        // do not show here. The ShrubNode objects themselves are shared.
        graph.positions.putAll(map);
        return graph;
    }

    public static byte[] encode(HashMap<?, ?> map){
        return ByteEncoder.convertObjectToBytes(map);
    }
    public static HashMap<?, ?> decode(byte[] bytes){
        Object object = ByteEncoder.convertBytesToObject(bytes);
        // Returns null when the bytes decode to anything other than a HashMap; key and value types
        // are not checked.
        if(object instanceof HashMap<?,?> map){
            return map;
        }
        return null;
    }
}
