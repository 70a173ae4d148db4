/*
 * Immutable record of a placed flora's registry key, age and flowering flag. get resolves the key
 * in the flora registry on each call.
 */
package com.zennolor.api.features.flora;

import com.zennolor.registeries.WorldRegistries;

public record FloraPos(String key, float age, boolean flowering) {
    public static FloraPos of(String key, float age, boolean flowering) {
        return new FloraPos(key, age, flowering);
    }
    public Flora get(){
        return WorldRegistries.FLORA.get(key);
    }
}
