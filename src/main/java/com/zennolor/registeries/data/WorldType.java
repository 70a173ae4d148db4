/*
 * A world type produces continent, temperature and rainfall noise from a seed and a size. By
 * default, every type shares the key worldtype:worldtype.
 */
package com.zennolor.registeries.data;

import com.zennolor.core.Seed;
import com.zennolor.noise2d.Noise;

import java.io.Serializable;

public interface WorldType extends RegisteryObject, Serializable {
    Noise continent(Seed seed, int size);
    Noise temparature(Seed seed, int size);
    Noise rainfall(Seed seed, int size);

    @Override
    default String getId() {
        return "worldtype";
    }

    @Override
    default String getName() {
        return "worldtype";
    }
}
