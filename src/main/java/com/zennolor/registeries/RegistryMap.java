/*
 * A generic string-keyed registry. register stores an object under its id:name key and remembers
 * the first object as the default. The get overloads either look an entry up by key or pick one by
 * its position in the map's iteration order.
 */
package com.zennolor.registeries;

import com.zennolor.World;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.HashMap;
import java.util.Random;

public class RegistryMap<T extends RegisteryObject> {
    protected T defaultValue;
    protected final HashMap<String, T> entries = new HashMap<>();

    public HashMap<String, T> getEntries(){
        return entries;
    }

    public RegistryContainer<T> register(T object) {
        if(defaultValue == null){
            defaultValue = object;
        }

        entries.put(object.getKey(), object);

        return new RegistryContainer<>(object.getKey(), object);
    }

    public boolean contains(String key){
        return entries.containsKey(key);
    }

    public T get(RegistryKey key) {
        return entries.get(key.get());
    }

    public T get(String key) {
        if (entries.containsKey(key)) {
            return entries.get(key);
        }
        World.LOGGER.info("Invalid registry: " + key + " Converting too: " + getDefaultValue().getKey() + " / " + getDefaultValue().getClass().getSimpleName());
        // An unknown key is logged and then always ends in an Error; the default value is never
        // returned here.
        throw new Error("Invalid registry! : " + getDefaultValue().getClass().getSimpleName());
    }

    public T get() {
        int size = entries.size();
        // A new Random is made on each call, and an empty map makes nextInt throw
        // IllegalArgumentException. HashMap does not keep insertion order, so the pick depends on
        // iteration position, not on registration order.
        int rand = (new Random()).nextInt(size);

        int i = 0;
        for (T entry : entries.values()) {
            if (i == rand) return entry;

            i++;
        }

        return defaultValue;
    }

    public T get(float rand) {
        int size = entries.size();
        // Scales rand to a position and caps it at size minus 1. With 4 entries, a float01 result
        // of 0.6 gives (int)2.4 = 2, and a result of 1.0 gives 4, which is capped to 3.
        int i = MathUtil.min((int) (MathUtil.float01(rand) * size), size - 1);

        int j = 0;
        for (T entry : entries.values()) {
            if (j == i) return entry;

            j++;
        }

        return defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public int size() {
        return entries.size();
    }
}
