// Stand-in for Minecraft's World (net.minecraft.world.World): keeps its chunks, and through them block states, biomes and block entities, in memory; a change notifies the blocks around it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60654("dimension")), class_2960.method_60654("overworld"));
    public final class_5819 field_9229;
    private final Map<class_1923, class_2791> chunks = new HashMap<>();
    private final List<class_6760<class_3611>> fluidTicks = new ArrayList<>();
    private final int bottomY;
    private final int height;
    private boolean raining;
    private boolean thundering;

    protected class_1937(int bottomY, int height, long seed) {
        this.bottomY = bottomY;
        this.height = height;
        this.field_9229 = new class_5820(seed);
    }

    /**
     * A chunk is created on first access and kept in memory; Minecraft loads or generates it.
     */
    public class_2791 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new class_1923(chunkX, chunkZ), pos -> new class_2791(pos, bottomY, height));
    }

    private class_2791 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).method_8321(pos);
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return chunkAt(pos).getBiome(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 at = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 old = placeInChunk(at, state, flags);
        if (old == null || old == state) {
            return false;
        }
        if (old.method_26204() != state.method_26204()) {
            if (this instanceof class_3218 serverWorld) {
                old.method_26204().method_66388(old, serverWorld, at, false);
            }
            state.method_26204().method_9615(state, this, at, old, false);
        }
        if ((flags & 16) == 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = at.offset(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 updated = neighbor.method_26204().method_9559(neighbor, this, this, neighborPos, direction.method_10153(), at, state, field_9229);
                if (updated != neighbor) {
                    method_8652(neighborPos, updated, flags & ~33);
                }
            }
        }
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = at.offset(direction);
                class_2680 neighbor = method_8320(neighborPos);
                neighbor.method_26204().method_9612(neighbor, this, neighborPos, old.method_26204(), null, false);
            }
        }
        return true;
    }

    class_2680 placeInChunk(class_2338 pos, class_2680 state, int flags) {
        class_2791 chunk = chunkAt(pos);
        class_2680 old = chunk.method_12010(pos, state, flags);
        class_2586 blockEntity = chunk.method_8321(pos);
        if (blockEntity != null) {
            blockEntity.field_11863 = this;
        }
        return old;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public void method_8544(class_2338 pos) {
        chunkAt(pos).removeBlockEntity(pos);
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public class_6762<class_3611> method_8405() {
        // Scheduled fluid ticks are only appended to a list here; Minecraft's world schedules them
        // to run later.
        return fluidTicks::add;
    }

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    /**
     * A plain flag set by setWeather; Minecraft reports rain when the rain gradient exceeds 0.2.
     */
    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
}
