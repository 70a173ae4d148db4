/*
 * Record of an id and a name. get() joins them as id:name, the string registry maps use as keys.
 */
package com.zennolor.registeries;

import java.io.Serializable;

public record RegistryKey(String id, String name) implements Serializable {

    public String get() {
        return id + ":" + name;
    }

    public static RegistryKey of(String id, String name) {
        return new RegistryKey(id, name);
    }
}
