/*
 * Places a source block for each tree the noise chunk lists and lets that block grow the tree. The
 * position is the tree's chunk-local x and z plus the chunk origin, with y taken from the tile
 * height. The source block's id uses config.id as namespace and the config name plus "_source" as
 * path. Ids that are not registered are logged and skipped. After placement, the block entity at
 * the position, if it is an ITreeEntity, spawns the tree from the position's seed and graph.
 */
package torveno.api.world.decorator;

import com.zennolor.WorldConstants;
import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.spawn.TreePos;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_5281;
import net.minecraft.class_7923;

import torveno.api.WRGApi;
import torveno.api.block.tree.dynamic.ITreeEntity;
import torveno.api.world.WRGChunkGenerator;

public class TreeDecorator {
    private final WRGChunkGenerator chunkGenerator;

    public TreeDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    public void apply(class_5281 world, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int globalX = chunkPos.method_8326();
        int globalZ = chunkPos.method_8328();
        class_2338.class_2339 blockPos = new class_2338.class_2339();

        Chunk noiseChunk = chunkGenerator.getWorld().generator.getNoiseChunk(globalX, globalZ);

        for(TreePos pos : noiseChunk.getTrees()) {
            TreeConfig config = pos.getConfig();


            int dx = pos.getChunkX();
            int dz = pos.getChunkZ();

            // Same row-major index as the tile array. With a chunkSize of 16, dx 2 and dz 3 give
            // 35.
            int idx = dx * WorldConstants.chunkSize + dz;

            // The y value is the raw tile height, without the ceil-plus-one used for flora.
            blockPos.method_10102(dx + globalX, noiseChunk.getTile(idx).height, dz + globalZ);

            // A config named "oak" would look up the path "oak_source".
            class_2960 id = class_2960.method_60655(config.id, config.name + "_source");
            if(!class_7923.field_41175.method_10250(id)) {
                WRGApi.LOGGER.info("INVALID TREE SOURCE: " + config.getKey() + " | " +  id);
                continue;
            }

            class_2248 block = class_7923.field_41175.method_63535(id);

            world.method_8652(blockPos, block.method_9564(), 3);

            // The block entity is read only after placement. If it is not an ITreeEntity, the
            // source block stays but nothing grows.
            if(world.method_8321(blockPos) instanceof ITreeEntity source) {
                source.spawn(pos.getSeed(), pos.getGraph(), world);
            }
        }

    }
}
