/*
 * Picks a 2D noise value for a map position from three layered noise fields, choosing among them
 * by a velocity value. The constructor builds the fields once. getNoise rescales the velocity into
 * a 0 to 1 tangent and returns one field or a linear blend of two neighbouring fields, so that
 * bands of tangent switch smoothly from the ridged field to the slow channel field to the multi
 * channel field.
 */
package com.zennolor.generator.heightmap.task.river;

import com.zennolor.NoiseGenerator;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.math.MathUtil;
import com.zennolor.noise2d.Noise;

public class RiverNoise
{
    private final Noise ridged, slowChannel, multiChannel;
    
    /**
     * Each layer takes its seeds from seed.next() in a fixed order, so reordering or adding calls
     * shifts the value every later layer receives.
     */
    public RiverNoise(Seed seed)
    {
        // big scale division map
        ridged = NoiseGenerator.perlin(seed.next(), 44)
            .ridged(3, 1.8F, 0.5F, 0.5F)
            .invert()
            .multiply(NoiseGenerator.perlin(seed.next(), 34).ridged(2))
            .overlay(NoiseGenerator.perlin(seed.next(), 13).ridged(2));

        slowChannel = NoiseGenerator.simplex(seed.next(), 34)
                .fbm(3, 1.85F, 0.5F, 0.5F)
                .warp(seed.next(), 128, 32);

        multiChannel = NoiseGenerator.cubic(seed.next(), 64)
                .fbm(5)
                .invert()
                .warp(seed.next(), 128, 128)
                .warp(seed.next(), 32, 16);
    }
    public float getNoise(float velocity, int x, int z)
    {

        // The 0 to 0.35 velocity span is stretched to 0 to 1 and clamped, so any velocity at or
        // above 0.35 ends up in the multi channel band.
        float tangent = MathUtil.float01(MathUtil.range(velocity, 0.0F, 0.35F, 0.0F, 1.0F));
        if (tangent < 0.3F)
            return ridged.getNoise(x, z);
        // The two 0.05 wide bands blend neighbouring fields, weighted by where tangent sits
        // between the band edges, which avoids hard seams where the chosen field changes.
        if (tangent >= 0.3F && tangent < 0.35F)
            return MathUtil.lerp(ridged.getNoise(x, z), slowChannel.getNoise(x, z), MapType.linear.apply(tangent, 0.3F, 0.35F));
        else if (tangent >= 0.35F && tangent < 0.55)
            return slowChannel.getNoise(x, z);
        else if (tangent >= 0.55F && tangent < 0.6F)
            return MathUtil.lerp(slowChannel.getNoise(x, z), multiChannel.getNoise(x, z), MapType.linear.apply(tangent, 0.55F, 0.6F));
        return multiChannel.getNoise(x, z);
    }
}
