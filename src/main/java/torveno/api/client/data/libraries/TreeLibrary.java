/*
 * Writes the model files and block states for tree blocks, placing the models under wood/ with a
 * name taken from RadialBuilder.idFromBlock. source writes a single two-texture model and uses
 * that same id both in the block state and in a method_25623 call. leaves writes four leaf models
 * and builds a state over sixteen entries: each model on its own and with each of three
 * class_10821 values applied.
 */
package torveno.api.client.data.libraries;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10400;
import net.minecraft.class_10821;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_4910;
import net.minecraft.class_4925;
import net.minecraft.class_813;

import torveno.api.client.data.util.BlockStateUtil;
import torveno.api.client.data.util.TextureRef;
import torveno.api.radial.RadialBuilder;

@Environment(EnvType.CLIENT)
public class TreeLibrary {

    /**
     * This prefix goes both into the written model path and into every id built from it, so the
     * models sit under block/wood/ in the modid namespace.
     */
    public static final String wood_path = "wood/";

    /**
     * texture0 and texture1 fill the two slots of the tree_source parent. The id
     * modid:block/wood/<id> is then used in the state sent to field_22830 and in method_25623, so
     * all three uses must share the same path.
     */
    public static void source(class_4910 generator, String modid, class_2248 block, TextureRef texture0, TextureRef texture1) {
        String path = wood_path + RadialBuilder.idFromBlock(block);
        BlockStateUtil.applyTextureToModel(generator, modid, path, "wrg_api", "block/trees/tree_source", texture0, texture1);
        generator.field_22830.accept(
                class_4910.method_25644(
                        block,
                        class_4910.method_67835(class_2960.method_60655(modid, "block/"+path))
                )
        );
        generator.method_25623(block, class_2960.method_60655(modid, "block/"+path));
    }

    /**
     * When pine is true, the leaves_pine_i parents are used instead of leaves_i; model i is
     * written as wood/<id>_i.
     */
    public static void leaves(class_4910 generator, class_2248 block, String modid, TextureRef textureRef, int tint, boolean pine) {
        int vars = 4;
        String suffix = "";
        String name = RadialBuilder.idFromBlock(block);
        if (pine)
            suffix = "_pine";

        for (int i = 0; i < vars; i++)
            BlockStateUtil.applyTextureToModel(generator, modid, wood_path + name + "_" + i, "wrg_api", "block/trees/leaves" + suffix + "_" + i, textureRef);

        // Each model takes four slots: index i*4 holds it plain, and the next three hold it with
        // field_57030, field_57031 and field_57032 applied. For example, i = 2 fills indices 8 to
        // 11.
        class_813[] map = new class_813[vars*4];
        for (int i = 0; i < vars; i++) {
            int k = i*4;
            map[k] = class_4910.method_67806(class_2960.method_60655(modid, "block/" + wood_path + name + "_" + i));
            map[k+1] = class_4910.method_67806(class_2960.method_60655(modid, "block/" + wood_path + name + "_" + i)).method_67942(class_10821.field_57030);
            map[k+2] = class_4910.method_67806(class_2960.method_60655(modid, "block/" + wood_path + name + "_" + i)).method_67942(class_10821.field_57031);
            map[k+3] = class_4910.method_67806(class_2960.method_60655(modid, "block/" + wood_path + name + "_" + i)).method_67942(class_10821.field_57032);
        }

        // All sixteen entries are combined through method_67833 into one block state for block.
        generator.field_22830.accept(class_4925.method_67853(block, class_4910.method_67833(map)));
        // The block is paired with the first leaf model, wood/<id>_0, as the plant blocks are in
        // FloraLibrary.
        generator.method_65402(block, class_2960.method_60655(modid, "block/" + wood_path + name + "_0"), new class_10400());
    }

}
