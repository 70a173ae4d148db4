/*
 * Places saved structure templates for the structure pieces that the noise chunk lists. For each
 * non-null piece it builds the piece's position, maps its numeric rotation code to a rotation, and
 * loads the template from the server's template manager by the structure's id and the piece's
 * path. It then places the template and replaces each block of the ApiBlocks.structureBlock type
 * found in it. Chunks without structures return at once.
 */
package torveno.api.world.decorator;

import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.structures.Structure;
import com.zennolor.api.features.structures.StructurePiece;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5281;

import torveno.api.WRGApi;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.world.WRGChunkGenerator;

public class StructureDecorator implements Decorator {
    private final WRGChunkGenerator chunkGenerator;

    public StructureDecorator(WRGChunkGenerator chunkGenerator) {
        this.chunkGenerator = chunkGenerator;
    }

    @Override
    public void apply(class_5281 world, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        Chunk noiseChunk = chunkGenerator.getWorld().generator.getNoiseChunk(
                chunkPos.method_8326(),
                chunkPos.method_8328()
        );

        if(!noiseChunk.hasStructure()) {
            return;
        }

        for(StructurePiece piece : noiseChunk.getStructures()) {
            if(piece == null) continue;

            class_2338 pos = new class_2338(
                    piece.getX(),
                    piece.getY(),
                    piece.getZ()
            );

            // Codes 0, 2 and 3 have their own rotations. Any other value, 1 included, falls to the
            // default.
            class_2470 rotation = switch(piece.getRotation()) {
                case 0 -> class_2470.field_11465;
                case 2 -> class_2470.field_11463;
                case 3 -> class_2470.field_11464;
                default -> class_2470.field_11467;
            };

            class_3492 data = new class_3492();
            data.method_15123(rotation);
            // The mirror setting is fixed, so only rotation varies between pieces.
            data.method_15125(class_2415.field_11302);

            Structure structure = piece.getStructure();

            // The identifier's namespace is the structure's id and its path is the piece's path. A
            // template that cannot be found is logged as an error, and the loop moves to the next
            // piece.
            Optional<class_3499> optional = world.method_8410()
                    .method_14183()
                    .method_15094(
                            class_2960.method_60655(
                                    structure.id,
                                    piece.getPath()
                            )
                    );

            if(optional.isEmpty()) {
                WRGApi.LOGGER.error("No matching template: " + piece.getPath());
                continue;
            }

            class_3499 template = optional.get();

            // The piece position serves as both the placement origin and the pivot, with update
            // flag 3.
            template.method_15172(
                    world, pos, pos, data,
                    world.method_8409(),
                    3
            );


            // Lists the template's blocks of the structureBlock type, transformed by the same
            // placement data, so their positions match the placed copy. Each is then overwritten
            // with the default state of field_10124.
            List<class_3499.class_3501> structureBlocks = template.method_16445(pos, data, ApiBlocks.structureBlock);

            for(class_3499.class_3501 block : structureBlocks) {
                world.method_8652(block.comp_1341(), class_2246.field_10124.method_9564(), 3);
            }
        }

    }
}
