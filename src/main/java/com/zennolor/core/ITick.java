/*
 * Declares a single no-argument tick callback for implementors to run.
 */
package com.zennolor.core;

public interface ITick {

    void tick();
}
