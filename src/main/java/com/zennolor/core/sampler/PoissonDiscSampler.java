/*
 * Draws seeded Poisson-disc points inside a square of side size centred at (x,z), so that no two
 * points lie closer than radius. apply puts the centre in both lists and then repeats sample. Each
 * sample picks a random active point and tries to place a new point in the ring around it; if
 * every try fails, that active point is retired. One Random drives every choice, so the same seed
 * and arguments give the same list.
 */
package com.zennolor.core.sampler;

import com.zennolor.core.vector.Vec2f;
import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PoissonDiscSampler {

    private final Random rand;
    private final float size, x, z, radius;
    private final int attempts;

    public PoissonDiscSampler(int seed, float size, float x, float z, float radius){
        this.rand = new Random(seed);
        this.size = size;
        this.x = x;
        this.z = z;
        this.radius = radius;
        // Because sample loops with <=, this gives 39 tries per chosen active point.
        this.attempts = 38;
    }

    public ArrayList<Vec2f> apply() {
        ArrayList<Vec2f> sampleList = new ArrayList<>();
        ArrayList<Vec2f> active = new ArrayList<>();

        init(sampleList, active);

        // Stops after 5000 rounds or when no active point remains, whichever comes first; each
        // round adds at most one point.
        for (int i = 0; i < 5000; i++) {
            sample(sampleList, active);
            if (active.isEmpty()) break;
        }

        return sampleList;
    }

    public void init(List<Vec2f> sampleList, List<Vec2f> active) {
        Vec2f newPos = new Vec2f(x, z);
        sampleList.add(newPos);
        active.add(newPos);
    }

    /**
     * Precondition: active must not be empty, because Random.nextInt(0) throws; apply ensures this
     * by checking after every round.
     */
    public void sample(List<Vec2f> sampleList, List<Vec2f> active) {
        Vec2f newPos, p = active.get(rand.nextInt(active.size()));

        for (int i = 0; i <= attempts; i++) {
            newPos = randPos(p);
            if (newPos != null && isValid(newPos, sampleList)){
                sampleList.add(newPos);
                active.add(newPos);
                break;
            }else if (i == attempts){
                active.remove(p);
            }
        }
    }

    private Vec2f randPos(Vec2f active){
        float angle = rand.nextFloat() * 6.2831855f;
        // The distance from the parent is uniform in [radius, 1.57*radius), and 6.2831855f is 2π
        // as a float.
        float power = radius + rand.nextFloat() * (radius * 0.57f);
        float x = active.getX() + MathUtil.cos(angle) * power;
        float z = active.getY() + MathUtil.sin(angle) * power;

        // A candidate outside the square counts as a failed try.
        if (outOfBounds(x, z)) return null;

        return new Vec2f(x, z);
    }

    /**
     * Scans every accepted point, so each check costs time linear in the sample count; the
     * identity test skips comparing a point with itself.
     */
    private boolean isValid(Vec2f newPos, List<Vec2f> sampleList){
        float dx, dz, newDist;

        for (Vec2f pos : sampleList) {
            if (newPos == pos) continue;

            dx = newPos.getX() - pos.getX();
            dz = newPos.getY() - pos.getY();

            newDist = Distance.euclidean.apply(dx, dz);

            if (newDist < radius){
                return false;
            }
        }
        return true;
    }

    private boolean outOfBounds(float x, float z){
        // Keeps points within size/2 of the centre on each axis; a point exactly on the boundary
        // counts as inside.
        return this.x < x - this.size/2f || this.x > x + this.size/2f || (this.z < z - this.size/2f || this.z > z + this.size/2f);
    }
}
