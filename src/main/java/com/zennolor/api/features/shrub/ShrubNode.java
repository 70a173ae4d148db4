/*
 * A 3D position extended with an integer key, volume, depth and a type. Nodes link into a tree
 * through parent and children. Every node starts as leaves until setType changes it.
 */
package com.zennolor.api.features.shrub;

import com.zennolor.api.features.shrub.type.IShrubType;
import com.zennolor.api.features.shrub.type.ShrubType;
import com.zennolor.core.pos.Position3;

import java.io.Serializable;
import java.util.List;

public class ShrubNode extends Position3 implements IShrubType, Serializable {
    private final int key;
    public float volume;
    /**
     * Not set by the constructor, so it stays null until assigned. isLeafNode and getChildren need
     * it assigned first.
     */
    public List<ShrubNode> children;
    public ShrubNode parent;
    public ShrubType type;
    public int depth;

    public ShrubNode(int key, Position3 pos, ShrubNode parent, float volume, int depth) {
        super(pos);
        this.key = key;
        this.volume = volume;
        this.parent = parent;
        this.depth = depth;
        this.type = ShrubType.leaves;
    }


    public int getKey() {
        return key;
    }
    public ShrubNode getParent() {
        return parent;
    }
    public List<ShrubNode> getChildren() {
        return children;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isLeafNode() {
        return children.isEmpty();
    }

    public void setType(ShrubType type) {
        this.type = type;
    }

    @Override
    public ShrubType getType() {
        return type;
    }

    /**
     * Produces one line such as "key: 3 : 1.2.0 Vol: 0.5" ending in a newline, so a printed list
     * shows one node per line.
     */
    public String toString(){
        String pos = getX()+"."+getY()+"."+getZ();
        return "key: "+key+" : "+pos+" Vol: "+this.volume+"\n";
    }
}
