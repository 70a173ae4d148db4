/*
 * Mutable two-value holder whose public fields can be read directly or through getters.
 */
package com.zennolor.core.list;

public class Pair<O, F>{
    public O v1;
    public F v2;

    public Pair(O v1, F v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    public O getV1(){
        return this.v1;
    }

    public F getV2(){
        return this.v2;
    }
}
