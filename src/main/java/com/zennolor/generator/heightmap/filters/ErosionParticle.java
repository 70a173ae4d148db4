/*
 * A particle that also carries the sediment it has picked up, starting at zero, placed either by
 * integer coordinates or by a Pos2.
 */
package com.zennolor.generator.heightmap.filters;

import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.Pos2;

/**
 * The erosion particle used in the erosion simulation.
 */
public class ErosionParticle extends Particle {

    public float sediment;

    public ErosionParticle(int x, int z) {
        super(x, z);
        this.sediment = 0;
    }

    public ErosionParticle(Pos2 pos) {
        super(pos.getX(), pos.getZ());
        this.sediment = 0;
    }
}
