/*
 * Pairs a registry key and its object with the int index the object received at registration.
 */
package com.zennolor.registeries;

public class IndexedContainer<T> extends RegistryContainer<T> {
    private final int index;

    public IndexedContainer(String key, T object, int idx) {
        super(key, object);

        this.index = idx;
    }

    public int getIndex(){
        return index;
    }
}
