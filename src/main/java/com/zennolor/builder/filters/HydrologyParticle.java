/*
 * Water droplet for the erosion simulation: a Particle plus the sediment it carries, placed at a
 * chunk-relative position shifted by the chunk's cell origin.
 */
package com.zennolor.builder.filters;

import com.zennolor.core.particles.Particle;
import com.zennolor.core.pos.Pos2;
import com.zennolor.core.vector.Vec2f;

public class HydrologyParticle extends Particle {

  public float sediment = 0f;

  public HydrologyParticle(Pos2 pos, int x, int z) {
    super(pos.getX() + x, pos.getZ() + z);
  }

  public HydrologyParticle(Vec2f pos, int x, int z) {
    super(pos.x + x, pos.y + z);
  }

  public HydrologyParticle(int x, int z) {
    super(x, z);
  }

}
