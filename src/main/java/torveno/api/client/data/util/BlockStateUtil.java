package torveno.api.client.data.util;

import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10804;
import net.minecraft.class_10821;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_4910;
import net.minecraft.class_4925;
import net.minecraft.class_4926;
import net.minecraft.class_807;
import net.minecraft.class_813;

@Environment(EnvType.CLIENT)
public class BlockStateUtil {
    /**
     * Prefixed to every generated model path, so "rock" becomes modid:block/rock; texture and
     * parent paths do not get this prefix.
     */
    public static final String root = "block/";
    public static void applyModel(class_4910 generator, String modid, String newJsonLoc,String modelid, String parentLoc, TextureRef textureLoc){
        // Passes a single TextureRef to the varargs overload, so that texture also becomes the
        // particle.
        applyTextureToModel(generator, modid, newJsonLoc, modelid, parentLoc, textureLoc);
    }

    /**
     * Apply a texture
     *
     * @param modid The modid to target
     * @param newJsonLoc The new Json file to generate
     * @param parentId The id to target the parent too
     * @param parentLoc The parent to get its child from
     * @param textureLoc The new file texture location
     */
    public static void applyTextureToModel(class_4910 generator, String modid, String newJsonLoc, String parentId, String parentLoc, String textureLoc){
        // A call with exactly one String texture resolves to this overload rather than the String
        // varargs one.
        generator.field_22831.accept(
                class_2960.method_60655(modid, root + newJsonLoc),
                () -> {
                    JsonObject jsonObject = new JsonObject();
                    JsonObject texture = new JsonObject();

                    // The same texture goes under both "0" and "particle"; modid "wr" with
                    // textureLoc "block/log" gives "wr:block/log".
                    texture.addProperty("0", modid + ":" + textureLoc);
                    texture.addProperty("particle", modid + ":" + textureLoc);

                    // The parent is written as given, with no root prefix, so parentLoc must carry
                    // its own folder.
                    jsonObject.addProperty("parent", parentId + ":" + parentLoc);
                    jsonObject.add("textures", texture);

                    return jsonObject;
                }
        );
    }

    /**
     * Apply multiple textures to a model
     *
     * @param modid The modid to target
     * @param newJsonLoc The new Json file to generate
     * @param parentId The id to target the parent too
     * @param parentLoc The parent to get its child from
     * @param textures Array of textures to add onto the model, start with playerside up going down
     */
    @Deprecated
    public static void applyTextureToModel(class_4910 generator, String modid, String newJsonLoc, String parentId, String parentLoc, String... textures){
        // At least two String textures are needed to reach this overload, because a single String
        // resolves to the non-varargs version.
        generator.field_22831.accept(
                class_2960.method_60655(modid, root + newJsonLoc),
                () -> {
                    JsonObject jsonObject = new JsonObject();
                    JsonObject texture = new JsonObject();

                    // Only add textures when some are given
                    if(textures.length != 0) {
                        // Particles are easiest set too the starting texture, Remove it afterwards if this isn't wanted
                        texture.addProperty("particle", modid + ":" + textures[0]);

                        // Nulls are skipped but keep their index, so {"a", null, "c"} writes keys
                        // "0" and "2".
                        for(int i = 0; i < textures.length; i++)
                            if(textures[i] != null)
                                texture.addProperty(String.valueOf(i), modid + ":" + textures[i]);

                        jsonObject.add("textures", texture);
                    }
                    jsonObject.addProperty("parent", parentId + ":" + parentLoc);

                    return jsonObject;
                }
        );
    }

    /**
     * Apply multiple textures to a model
     * @param modid The modid to target
     * @param newJsonLoc The new Json file to generate
     * @param parentId The id to target the parent too
     * @param parentLoc The parent to get its child from
     * @param textures Array of textures to add onto the model, start with playerside up going down
     */
    public static void applyTextureToModel(class_4910 generator, String modid, String newJsonLoc, String parentId, String parentLoc, TextureRef... textures){
        generator.field_22831.accept(
                class_2960.method_60655(modid, root + newJsonLoc),
                () -> {
                    JsonObject jsonObject = new JsonObject();
                    JsonObject texture = new JsonObject();

                    // Keys come from each TextureRef's property; a repeated property keeps the
                    // last value written.
                    for (TextureRef t : textures) texture.addProperty(t.property(),t.getIdentifier());
                    // Set after the loop so the first texture wins over any ref whose property is
                    // "particle". With no textures an empty textures object is still written,
                    // unlike the String overload.
                    if(textures.length != 0) texture.addProperty("particle", textures[0].getIdentifier());

                    jsonObject.addProperty("parent", parentId + ":" + parentLoc);
                    jsonObject.add("textures", texture);
                    return jsonObject;
                }
        );
    }

    /**
     * Generate a blockstate.json file
     * @param modid The modid to target
     * @param variant The model name to use
     */
    public static void CreateSingleton(class_4910 generator, class_2248 block, String modid, String variant){
        // The model id resolves as modid:block/variant.
        generator.field_22830.accept(class_4925.method_67853(block, modelOf(modid,variant)));
    }

    /**
     * Generate a blockstate.json file
     * @param block The block to generate for
     * @param map The variant map to use
     */
    public static void CreateVariants(class_4910 generator, class_2248 block, class_4926<class_807> map){
        generator.field_22830.accept(class_4925.method_67852(block).method_67859(map));
    }

    /**
     * Create a variant pointing at the block model
     * @param modid The modid to target
     * @param name The blocks name to use
     */
    public static class_807 modelOf(String modid, String name){
        return class_4910.method_67835(class_2960.method_60655(modid,root + name));
    }

    /**
     * Generate an array object of models, typically used in conjunction with class_4925.method_67853
     * @param modid The modid to target
     * @param name The blocks name to use
     */
    public static class_807 modelOf(String modid, String name, int vars){
        // Builds vars models suffixed 0 to vars-1: "rock" with 3 gives rock_0, rock_1 and rock_2.
        // Zero gives an empty array, and a negative count throws NegativeArraySizeException.
        var list = new class_813[vars];

        for(int i = 0; i < vars; i++){
            list[i] = class_4910.method_67806(class_2960.method_60655(modid,root + name + "_" + i));
        }

        return class_4910.method_67833(list);
    }

    /**
     * Generate a model with some handy flexibility
     * @param modid The modid to target
     * @param name The blocks name to use
     */
    public static class_807 modelOf(String modid, String name, boolean UVlock, int rotateY, int rotateX){
        // Start with default model
        class_807 variant = BlockStateUtil.modelOf(modid, name);

        // Lock the uv, this stops it from rotating with the block
        if(UVlock){
            variant = variant.method_67929(class_4910.field_56781);
        }

        // Apply rotation in a y direction
        variant = switch(rotateY){
            // Only 90, 180 and 270 are applied; 0, 360, negatives and any other value leave the
            // variant unrotated. This overload takes rotateY before rotateX and applies Y first.
            case 90  -> variant.method_67929(class_4910.field_56785);
            case 180 -> variant.method_67929(class_4910.field_56786);
            case 270 -> variant.method_67929(class_4910.field_56787);
            default  -> variant;
        };

        // Apply rotation in a x direction
        variant = switch(rotateX){
            case 90  -> variant.method_67929(class_4910.field_56782);
            case 180 -> variant.method_67929(class_4910.field_56783);
            case 270 -> variant.method_67929(class_4910.field_56784);
            default  -> variant;
        };

        return variant;
    }

    /**
     * Generate a model with some handy flexibility
     * @param modid The modid to target
     * @param name The blocks name to use
     */
    public static class_807 modelOf(String modid, String name, boolean UVlock, int rotateX, int rotateY, int rotateZ){
        // Start with default model
        class_807 variant = BlockStateUtil.modelOf(modid, name);

        // Lock the uv, this stops it from rotating with the block
        if(UVlock){
            variant = variant.method_67929(class_4910.field_56781);
        }

        // Apply rotation in a x direction
        variant = switch(rotateX){
            // Here X is applied before Y, the reverse of the five-argument overload's order.
            case 90  -> variant.method_67929(class_4910.field_56782);
            case 180 -> variant.method_67929(class_4910.field_56783);
            case 270 -> variant.method_67929(class_4910.field_56784);
            default  -> variant;
        };

        // Apply rotation in a y direction
        variant = switch(rotateY){
            case 90  -> variant.method_67929(class_4910.field_56785);
            case 180 -> variant.method_67929(class_4910.field_56786);
            case 270 -> variant.method_67929(class_4910.field_56787);
            default  -> variant;
        };

        // Apply rotation in a z direction
        variant = switch(rotateZ){
            case 90  -> variant.method_67929(class_10804.field_64587.withValue(class_10821.field_57030));
            case 180 -> variant.method_67929(class_10804.field_64587.withValue(class_10821.field_57031));
            case 270 -> variant.method_67929(class_10804.field_64587.withValue(class_10821.field_57032));
            // Unlike X and Y, the default case still applies a value, field_57029, so every result
            // of this overload carries class_10804.field_64587.
            default  -> variant.method_67929(class_10804.field_64587.withValue(class_10821.field_57029));
        };

        return variant;
    }
}
