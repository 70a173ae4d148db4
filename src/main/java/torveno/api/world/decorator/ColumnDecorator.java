package torveno.api.world.decorator;

import com.zennolor.WorldConstants;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_4966;

import torveno.api.world.WRGChunkGenerator;

/**
 * Lays down each column's strata, taking the column's states from the generator's column sample
 * (method_26261), so blocks and sample always agree.
 */
public class ColumnDecorator {
    private final WRGChunkGenerator chunkGenerator;

    public ColumnDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    public void apply(class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int globalX = chunkPos.method_8326();
        int globalZ = chunkPos.method_8328();
        class_2338.class_2339 blockPos = new class_2338.class_2339();

        for(int i = 0; i < WorldConstants.chunkSize; i ++) {
            for(int j = 0; j < WorldConstants.chunkSize; j ++) {
                // The sample runs from y 0 to the top stratum's ceiling, which method_16397 returns.
                class_4966 column = chunkGenerator.method_26261(globalX + i, globalZ + j, null, null);
                int top = chunkGenerator.method_16397(globalX + i, globalZ + j, null, null, null);
                blockPos.method_33097(globalX + i);
                blockPos.method_33099(globalZ + j);

                for(int y = 0; y <= top; y ++) {
                    class_2680 state = column.method_32892(y);
                    // The chunk starts as air, so air strata need no write.
                    if(!state.method_26215()) {
                        blockPos.method_33098(y);
                        chunk.method_12010(blockPos, state, 2);
                    }
                }
            }
        }
    }
}
