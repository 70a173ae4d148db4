/*
 * Registry entry for one kind of flora, with an id, a display name and an integer placement value,
 * all fixed at construction.
 */
package com.zennolor.api.features.flora;

import com.zennolor.registeries.data.RegisteryObject;

public class Flora implements RegisteryObject {
    private final String id;
    private final String name;
    private final int placement;

    public Flora(String id, String name, int placement) {
        this.id = id;
        this.name = name;
        this.placement = placement;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    public int getPlacement() {
        return placement;
    }
}
