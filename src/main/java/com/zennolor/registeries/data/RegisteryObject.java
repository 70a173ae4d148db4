/*
 * Supplies an id and a name; both the RegistryKey and the id:name string that RegistryMap uses as
 * its key are built from these two values.
 */
package com.zennolor.registeries.data;

import com.zennolor.registeries.RegistryKey;

public interface RegisteryObject {
    String getId();
    String getName();

    default RegistryKey getRegistryKey(){
        return RegistryKey.of(getId(), getName());
    }

    default String getKey(){
        return getId() + ":" + getName();
    }
}
