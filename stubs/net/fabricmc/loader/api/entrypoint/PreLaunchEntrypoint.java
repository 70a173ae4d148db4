// Stand-in for Fabric Loader's PreLaunchEntrypoint (net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint): the "preLaunch" entrypoint.
package net.fabricmc.loader.api.entrypoint;

@FunctionalInterface
public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
