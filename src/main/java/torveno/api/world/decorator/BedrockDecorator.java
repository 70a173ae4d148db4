package torveno.api.world.decorator;

import com.zennolor.WorldConstants;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_5819;
import net.minecraft.class_5820;

/**
 * Puts a bedrock floor under the world: y 0 is always bedrock, and each y from 1 to 4 is bedrock
 * with a chance that falls with height (4/5 at y 1, 1/5 at y 4).
 */
public class BedrockDecorator {

    public void apply(class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int globalX = chunkPos.method_8326();
        int globalZ = chunkPos.method_8328();
        class_2338.class_2339 blockPos = new class_2338.class_2339();
        // Seeded from the chunk position, so a chunk gets the same floor every time.
        class_5819 random = new class_5820(((long) chunkPos.field_9181 << 32) ^ chunkPos.field_9180);

        for(int i = 0; i < WorldConstants.chunkSize; i ++) {
            for(int j = 0; j < WorldConstants.chunkSize; j ++) {
                blockPos.method_33097(globalX + i);
                blockPos.method_33099(globalZ + j);

                for(int y = 0; y <= 4; y ++) {
                    if(y <= random.method_43048(5)) {
                        blockPos.method_33098(y);
                        chunk.method_12010(blockPos, class_2246.field_9987.method_9564(), 2);
                    }
                }
            }
        }
    }
}
