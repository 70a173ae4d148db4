/*
 * Draws samples seeded, uniform integer positions in a gridSize square around (x,z); for example,
 * gridSize 10 and x 0 give x in -5..4. Duplicates can occur, and gridSize must be positive for
 * Random.nextInt.
 */
package com.zennolor.core.sampler;

import com.zennolor.core.pos.Pos2;

import java.util.ArrayList;
import java.util.Random;

public class RandomSampler {

    public ArrayList<Pos2> sample(int x, int z, int gridSize, int seed, int samples){
        ArrayList<Pos2> buffer = new ArrayList<>();
        Random random = new Random(seed);
        int offset = gridSize / 2;

        for (int i = 0; i < samples; i++) {
            buffer.add(new Pos2(random.nextInt(gridSize) - offset + x, random.nextInt(gridSize) - offset + z));
        }

        return buffer;
    }
}
