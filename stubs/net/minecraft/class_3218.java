// Stand-in for Minecraft's ServerWorld (net.minecraft.server.world.ServerWorld).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final long seed;

    public class_3218(MinecraftServer server, class_2794 generator, long seed, int bottomY, int height) {
        super(bottomY, height, seed);
        this.server = server;
        this.chunkManager = new class_3215(generator);
        this.seed = seed;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_3485 method_14183() {
        return server.method_27727();
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }
}
