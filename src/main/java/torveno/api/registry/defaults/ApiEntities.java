/*
 * Registers the block entity types for the structure, tree and bush blocks, in textual order, as
 * the class loads. The structure type is bound to ApiBlocks.structureBlock, so reading that field
 * loads ApiBlocks first. The tree and bush types start with no blocks.
 */
package torveno.api.registry.defaults;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import torveno.api.WRGApi;
import torveno.api.block.flora.bush.BushEntity;
import torveno.api.block.tree.dynamic.TreeEntity;
import torveno.api.entities.StructureEntity;

public class ApiEntities {

    /**
     * Shares the path structure_block with the block, which is allowed because block entity types
     * live in a registry of their own.
     */
    public static final class_2591<StructureEntity> structureEntity = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("wrg_api", "structure_block"),
            FabricBlockEntityTypeBuilder.create(StructureEntity::new, ApiBlocks.structureBlock).build()
    );

    /**
     * Built with no blocks attached; each TreeSource adds itself when it is made.
     */
    public static final class_2591<TreeEntity> treeEntity = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("wrg_api", "tree"),
            FabricBlockEntityTypeBuilder.create(TreeEntity::new).build()
    );

    /**
     * Like treeEntity, each BushSource adds itself.
     */
    public static final class_2591<BushEntity> bushEntity = register("bush", BushEntity::new);



    /**
     * Registers a block entity type under wrg_api:name that is valid for the given blocks. Passing
     * none, as bushEntity does, yields a type with an empty block set.
     */
    private static <T extends class_2586> class_2591<T> register(
            String name,
            FabricBlockEntityTypeBuilder.Factory<? extends T> entityFactory,
            class_2248... blocks
    ) {
        class_2960 id = class_2960.method_60655("wrg_api", name);

        return class_2378.method_10230(
                class_7923.field_41181,
                id,
                FabricBlockEntityTypeBuilder.<T>create(entityFactory, blocks).build()
        );
    }

    /**
     * Forces class initialization so the static types register.
     */
    public static void initialize(){
        WRGApi.LOGGER.info("Registering Entities");
    }
}
