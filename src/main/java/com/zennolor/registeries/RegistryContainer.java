/*
 * Holds a registry key string and the object stored under it in final fields; register calls
 * return it.
 */
package com.zennolor.registeries;

public class RegistryContainer<T> {
    private final String key;
    private final T instance;

    public RegistryContainer(final String key, final T object){
        this.key = key;
        this.instance = object;
    }

    public String getKey(){
        return key;
    }

    public T getInstance(){
        return instance;
    }
}
