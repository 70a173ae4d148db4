package torveno.api.world.decorator;

import net.minecraft.class_2791;
import net.minecraft.class_5281;

/**
 * A feature-stage step of WRGChunkGenerator that writes into one chunk.
 */
public interface Decorator {
    void apply(class_5281 world, class_2791 chunk);
}
