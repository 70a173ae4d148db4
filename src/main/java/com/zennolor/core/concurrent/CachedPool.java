/*
 * Keeps values in an access-ordered map capped at a capacity, with a second map recording each
 * key's last use in milliseconds. get, has and put refresh that time, and a background thread
 * removes entries whose time is older than expiry. Every map access holds the pool's lock, so the
 * sweeper thread and callers never interleave.
 */
package com.zennolor.core.concurrent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Least-recently-used cache holding at most size values (at least 1). A daemon sweep, every
 * sweep seconds, drops values not asked for in the last expiry seconds.
 */
public abstract class CachedPool<K, V> implements CachePool<K, V> {
    private final long expiry;
    private final Map<K, Long> touched;
    private final Map<K, V> values;
    private final ScheduledExecutorService sweeper;

    public CachedPool(long expiry, long sweep, int size) {
        // Held in milliseconds to compare with System.currentTimeMillis.
        this.expiry = TimeUnit.SECONDS.toMillis(expiry);
        this.touched = new LinkedHashMap<>();
        // A size of 0 or less still keeps one value.
        int capacity = Math.max(1, size);
        // Access order makes get move a key to the end, so the eldest entry is the least recently
        // read.
        this.values = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                boolean full = size() > capacity;
                // Keeps touched in step with evictions: with capacity 2, putting a, b, then c
                // drops a from both maps.
                if (full) touched.remove(eldest.getKey());
                return full;
            }
        };
        this.sweeper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "cache-sweep");
            thread.setDaemon(true);
            return thread;
        });
        // sweep must be positive or scheduleAtFixedRate throws IllegalArgumentException.
        sweeper.scheduleAtFixedRate(this::sweep, sweep, sweep, TimeUnit.SECONDS);
    }

    @Override
    public synchronized V get(K key) {
        touch(key);
        return values.get(key);
    }

    /**
     * Counts as a use, so a sweep can't drop the value between has and get.
     */
    @Override
    public synchronized boolean has(K key) {
        return touch(key);
    }

    /**
     * Returns the value it stores.
     */
    public synchronized V put(K key, V value) {
        values.put(key, value);
        touched.put(key, System.currentTimeMillis());
        return value;
    }

    @Override
    public synchronized void release(K key) {
        values.remove(key);
        touched.remove(key);
    }

    @Override
    public void shutdown() {
        sweeper.shutdownNow();
        synchronized (this) {
            values.clear();
            touched.clear();
        }
    }

    @Override
    public synchronized int size() {
        return values.size();
    }

    private boolean touch(K key) {
        // containsKey does not change access order, so has refreshes the expiry time but not the
        // eviction order.
        if (!values.containsKey(key)) return false;
        touched.put(key, System.currentTimeMillis());
        return true;
    }

    private synchronized void sweep() {
        long now = System.currentTimeMillis();
        touched.entrySet().removeIf(e -> {
            // Idle only when strictly older: with expiry 60 s, a key touched at t is dropped by a
            // sweep after t + 60000 ms.
            boolean idle = now - e.getValue() > expiry;
            if (idle) values.remove(e.getKey());
            return idle;
        });
    }
}
