package com.zennolor.api.rivers.gen;

/*record definitions can be used to store merged output from a method succinctly.
* They are useful for "on the fly" data packaging. */
public record RiverPoint(int x, float y, int z, int nextX, int nextZ, float volume, float velocity, int velocityIndex, float angle, int vector, boolean waterFall) {

}
