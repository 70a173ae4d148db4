/*
 * Block whose block entity is a StructureEntity. When a player uses the block, it looks up the
 * entity at that position and, if the player is a class_3222, asks the entity to open its screen.
 * CODEC rebuilds the block from its settings.
 */
package torveno.api.block.structure;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5552;

import torveno.api.entities.StructureEntity;

public class StructureBlock extends class_2237 implements class_5552 {
    public static final MapCodec<StructureBlock> CODEC = method_54094(StructureBlock::new);
    @Override
    public MapCodec<StructureBlock> method_53969() {
        return CODEC;
    }

    public StructureBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(method_9564());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StructureEntity(pos, state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // field_5812 is returned whenever a StructureEntity is found, even if the player is not a
        // class_3222 and no screen opens. If the position holds no StructureEntity, field_5811 is
        // returned.
        if (world.method_8321(pos) instanceof StructureEntity structureEntity) {
            if (player instanceof class_3222 serverPlayerEntity)
                structureEntity.openScreen(serverPlayerEntity);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

}
