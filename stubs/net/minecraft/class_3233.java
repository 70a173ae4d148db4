// Stand-in for Minecraft's ChunkRegion (net.minecraft.world.ChunkRegion): the world seen while one chunk generates; reads and writes go to the world's chunks without notifying neighbours.
package net.minecraft;

public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_2791 center;

    public class_3233(class_3218 world, class_2791 center) {
        this.world = world;
        this.center = center;
    }

    public class_1923 method_33561() {
        return center.method_12004();
    }

    @Override
    public int method_31607() {
        return world.method_31607();
    }

    @Override
    public int method_31605() {
        return world.method_31605();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return world.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return world.method_8321(pos);
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return world.method_23753(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Writes any position with no check that it lies inside this region, unlike Minecraft's
        // ChunkRegion, which refuses writes outside its chunks and returns false for them.
        class_2680 old = world.placeInChunk(pos, state, flags);
        return old != null && old != state;
    }

    @Override
    public class_5819 method_8409() {
        return world.method_8409();
    }

    @Override
    public class_6762<class_3611> method_8405() {
        return world.method_8405();
    }

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    @Override
    public long method_8412() {
        return world.method_8412();
    }

    @Override
    public class_3218 method_8410() {
        return world;
    }
}
