/*
 * Writes the model files and block-state data for plant blocks whose look depends on a stage
 * property (WRGProperties.FLORA_STAGE) and an age property (WRGProperties.AGE_4). Each method
 * first writes five variants of every age model, plus flowering and fruiting models at age 3, by
 * filling parents from the wrg_api namespace through BlockStateUtil.applyTextureToModel. It then
 * passes the block and its name_3_0 model to the generator, builds a map from each stage and age
 * pair to a model, and hands that map to BlockStateUtil.CreateVariants. The names written in the
 * first loop must match the names the map builds, so the two parts change together.
 */
package torveno.api.client.data.libraries;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10400;
import net.minecraft.class_2248;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_4910;
import net.minecraft.class_4926;
import net.minecraft.class_807;

import torveno.api.block.properties.FloraStage;
import torveno.api.block.properties.WRGProperties;
import torveno.api.client.data.util.BlockStateUtil;
import torveno.api.client.data.util.TextureRef;

@Environment(EnvType.CLIENT)
public class FloraLibrary {

    /**
     * Each age has its own texture: texture plus _sprout, _small, _medium and _large for ages 0 to
     * 3. The age-3 extras pair _large with _flowers or _fruits. For example, name "rose", texture
     * "rose" and i = 2 give model rose_2_2 on parent flower_2 with texture rose_medium.
     */
    public static void stagedFlower(class_4910 generator, class_2248 block, String modid, String name, String texture, boolean tinted) {
        // The loop writes variants 0 to 4, and the same count is passed to modelOf below, so the
        // map refers to exactly these five; changing one side alone breaks the link.
        int vars = 5;
        // When tinted is true, the flowering and fruiting models use the flower_i_flowering_tinted
        // parents instead of the untinted ones.
        String variant = tinted ? "_tinted" : "";
        for (int i = 0; i < vars; i++) {
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_0_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture+"_sprout");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_1_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture+"_small");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_2_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture+"_medium");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture+"_large");
            // Flowering and fruiting models fill two texture slots: slot 0 gets the large plant
            // texture and slot 1 gets the flowers or fruits overlay.
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_flowering_" + i, "wrg_api", "block/flora/flower_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture+"_large"), TextureRef.of(1, modid, "block/flora/"+texture+"_flowers"));
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_fruits_" + i, "wrg_api", "block/flora/flower_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture+"_large"), TextureRef.of(1, modid, "block/flora/"+texture+"_fruits"));
        }
        // Only the age-3, variant-0 model is given to the generator with the block; it does not
        // change with the stage or age.
        generator.method_65402(block, class_2960.method_60655(modid,"block/"+name+"_3_0"), new class_10400());
        // The map is keyed by stage first and age second, matching the argument order of
        // method_25798 below.
        class_4926.class_4928<class_807, FloraStage, Integer> map = class_4926.method_67865(WRGProperties.FLORA_STAGE, WRGProperties.AGE_4);
        for (FloraStage stage : FloraStage.values()) {
            for (int i : WRGProperties.AGE_4.method_11898()) {
            // Only age 3 gets a stage suffix, so below age 3 every stage uses the same model. For
            // example, FRUITS at age 3 maps to name_3_fruits, while FRUITS at age 1 maps to
            // name_1; stages other than FLOWERING and FRUITS take the default branch.
            String suffix = i == 3 ? switch (stage) {
                case FLOWERING -> "_flowering";
                case FRUITS -> "_fruits";
                default -> "";
            } : "";
                // The base name and vars passed here must match the name_age[_suffix]_index models
                // written in the first loop.
                map.method_25798(stage, i, BlockStateUtil.modelOf(modid, name + "_" + i+suffix, vars));
            }

        }
        // The filled map is handed to BlockStateUtil.CreateVariants, which builds the block state
        // for block from it.
        BlockStateUtil.CreateVariants(generator, block, map);
    }

    /**
     * Works like stagedFlower, but one texture serves all four ages and also the base slot of the
     * flowering and fruiting models. Ages 0 to 3 still get separate model files, which differ only
     * in their name and in the flower_i parent.
     */
    public static void flower(class_4910 generator, class_2248 block, String modid, String name, String texture, boolean tinted) {
        int vars = 5;
        String variant = tinted ? "_tinted" : "";
        for (int i = 0; i < vars; i++) {
            // These four calls differ only in the age digit of the model name, because the map
            // below refers to a model for each age.
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_0_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_1_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_2_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_" + i, "wrg_api", "block/flora/flower_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_flowering_" + i, "wrg_api", "block/flora/flower_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture), TextureRef.of(1, modid, "block/flora/"+texture+"_flowers"));
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_fruits_" + i, "wrg_api", "block/flora/flower_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture), TextureRef.of(1, modid, "block/flora/"+texture+"_fruits"));
        }
        generator.method_65402(block, class_2960.method_60655(modid,"block/"+name+"_3_0"), new class_10400());
        class_4926.class_4928<class_807, FloraStage, Integer> map = class_4926.method_67865(WRGProperties.FLORA_STAGE, WRGProperties.AGE_4);
        for (FloraStage stage : FloraStage.values()) {
            for (int i : WRGProperties.AGE_4.method_11898()) {
                // The same suffix rule as stagedFlower applies: only age 3 picks the flowering or
                // fruits model.
                String suffix = i == 3 ? switch (stage) {
                    case FLOWERING -> "_flowering";
                    case FRUITS -> "_fruits";
                    default -> "";
                } : "";
                map.method_25798(stage, i, BlockStateUtil.modelOf(modid, name + "_" + i+suffix, vars));
            }

        }
        BlockStateUtil.CreateVariants(generator, block, map);
    }

    /**
     * Like stagedFlower, with a texture for each age, but built on the grass_ parents.
     */
    public static void stagedGrass(class_4910 generator, class_2248 block, String modid, String name, String texture, boolean tinted) {
        // The same five-variant count ties the models written below to the modelOf calls in the
        // map.
        int vars = 5;
        String variant = tinted ? "_tinted" : "";
        for (int i = 0; i < vars; i++) {
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_0_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture+"_sprout");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_1_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture+"_small");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_2_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture+"_medium");
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture+"_large");
            // Flowering grass models use the grass_i_flowering parents, with the _tinted suffix
            // added when tinted is true.
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_flowering_" + i, "wrg_api", "block/flora/grass_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture+"_large"), TextureRef.of(1, modid, "block/flora/"+texture+"_flowers"));
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_fruits_" + i, "wrg_api", "block/flora/grass_"+i+"_flowering"+variant, TextureRef.of(0, modid, "block/flora/"+texture+"_large"), TextureRef.of(1, modid, "block/flora/"+texture+"_fruits"));
        }
        generator.method_65402(block, class_2960.method_60655(modid,"block/"+name+"_3_0"), new class_10400());
        class_4926.class_4928<class_807, FloraStage, Integer> map = class_4926.method_67865(WRGProperties.FLORA_STAGE, WRGProperties.AGE_4);
        for (FloraStage stage : FloraStage.values()) {
            for (int i : WRGProperties.AGE_4.method_11898()) {
                String suffix = i == 3 ? switch (stage) {
                    case FLOWERING -> "_flowering";
                    case FRUITS -> "_fruits";
                    default -> "";
                } : "";
                // The model names built here must match the name_age[_suffix]_index files written
                // above.
                map.method_25798(stage, i, BlockStateUtil.modelOf(modid, name + "_" + i+suffix, vars));
            }

        }
        BlockStateUtil.CreateVariants(generator, block, map);
    }

    /**
     * Works like flower on the grass_i parents, with a single texture for every age. There is no
     * tinted parameter, so the flowering and fruiting models always use the untinted
     * grass_i_flowering parents.
     */
    public static void grass(class_4910 generator, class_2248 block, String modid, String name, String texture) {
        int vars = 5;
        for (int i = 0; i < vars; i++) {
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_0_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_1_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_2_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture);
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_" + i, "wrg_api", "block/flora/grass_"+i, "block/flora/"+texture);
            // The base texture goes to slot 0 and the flowers overlay to slot 1, the same layout
            // the other methods use.
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_flowering_" + i, "wrg_api", "block/flora/grass_"+i+"_flowering", TextureRef.of(0, modid, "block/flora/"+texture), TextureRef.of(1, modid, "block/flora/"+texture+"_flowers"));
            BlockStateUtil.applyTextureToModel(generator, modid, name + "_3_fruits_" + i, "wrg_api", "block/flora/grass_"+i+"_flowering", TextureRef.of(0, modid, "block/flora/"+texture), TextureRef.of(1, modid, "block/flora/"+texture+"_fruits"));
        }
        // As in the other methods, the block is paired with its fixed age-3, variant-0 model.
        generator.method_65402(block, class_2960.method_60655(modid,"block/"+name+"_3_0"), new class_10400());
        class_4926.class_4928<class_807, FloraStage, Integer> map = class_4926.method_67865(WRGProperties.FLORA_STAGE, WRGProperties.AGE_4);
        for (FloraStage stage : FloraStage.values()) {
            for (int i : WRGProperties.AGE_4.method_11898()) {
                // Below age 3, all stages map to name_age; at age 3, FLOWERING and FRUITS choose
                // their own models.
                String suffix = i == 3 ? switch (stage) {
                    case FLOWERING -> "_flowering";
                    case FRUITS -> "_fruits";
                    default -> "";
                } : "";
                map.method_25798(stage, i, BlockStateUtil.modelOf(modid, name + "_" + i+suffix, vars));
            }

        }
        BlockStateUtil.CreateVariants(generator, block, map);
    }

}
