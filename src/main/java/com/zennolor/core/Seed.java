/*
 * A counter seed that keeps its starting value: next and moveIteration step it upward, reset goes
 * back to the start, and copyOf returns a new Seed at the current value.
 */
package com.zennolor.core;

import java.io.Serializable;

public class Seed implements Serializable {
    private int seed;
    private final int source;

    public static Seed of(int seed){
        return new Seed(seed);
    }

    public Seed(int seed) {
        this.seed = seed;
        this.source = seed;
    }

    public int next(){
        this.seed++;
        return this.seed;
    }

    /**
     * Adds one per loop pass, so a level of zero or less leaves the value unchanged.
     */
    public int moveIteration(int level){
        for (int i = 0; i < level; i++) {
            this.seed++;
        }

        return this.seed;
    }

    public void reset(){
        this.seed = this.source;
    }

    public int getSeed(){
        return this.seed;
    }

    public int getSource(){
        return this.source;
    }

    public Seed copyOf(int iteration){
        // This seed also advances, by iteration*668265261 steps computed in wrapping int
        // arithmetic, before the copy is taken.
        moveIteration(iteration * 668265261);

        return of(this.seed);
    }

    public Seed copyOf(){
        return of(this.seed);
    }
}
