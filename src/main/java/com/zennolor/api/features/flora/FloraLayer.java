/*
 * Pairs a flora registry key with a spawn rule, an age range and a flowering flag. The range ends
 * are passed through MathUtil.float01 before they are stored.
 */
package com.zennolor.api.features.flora;

import com.zennolor.math.MathUtil;
import com.zennolor.registeries.WorldRegistries;

public class FloraLayer {
    private final String key;
    private final FloraSpawnRule spawn;
    private final float minAge, maxAge;
    private final boolean flowering;
    public FloraLayer(String flora, FloraSpawnRule spawn, float minAge, float maxAge, boolean flowering){
        this.key = flora;
        this.spawn = spawn;

        this.minAge = MathUtil.float01(minAge);
        this.maxAge = MathUtil.float01(maxAge);

        this.flowering = flowering;
    }
    public String getKey(){
        return this.key;
    }
    public Flora get(){
        return WorldRegistries.FLORA.get(key);
    }
    public FloraSpawnRule getSpawn(){
        return spawn;
    }
    /**
     * Linear interpolation: with minAge 0.2 and maxAge 0.6, idx 0.5 gives 0.2 + 0.5 * 0.4 = 0.4.
     * idx itself is not limited, so values outside 0 to 1 extrapolate.
     */
    public float getAge(float idx){
        return minAge + idx * (maxAge - minAge);
    }
    public boolean isFlowering(){
        return flowering;
    }
}
