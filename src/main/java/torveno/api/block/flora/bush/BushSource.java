/*
 * Block that carries a BushEntity, ticks at random and passes a share of those ticks on to its
 * entity. The constructor registers the block as a supported host of the bush entity type, so the
 * entity can exist at this block's positions.
 */
package torveno.api.block.flora.bush;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

import torveno.api.block.Dice;
import torveno.api.registry.defaults.ApiEntities;

public class BushSource extends class_2237 {
    public BushSource(class_4970.class_2251 settings) {
        super(settings);
        // Runs once per constructed block, so each new BushSource is added to the entity type's
        // supported blocks.
        ApiEntities.bushEntity.addSupportedBlock(this);
    }

    protected boolean method_9542(class_2680 state) {
        // Every state takes random ticks.
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Only ticks where Dice.d4 returns 1 reach the entity, and only when the block entity at
        // pos really is a BushEntity.
        if(Dice.d4(random) == 1) {
            if(world.method_8321(pos) instanceof BushEntity bush) {
                bush.update(state, world, pos, random);
            }
        }
    }

    protected MapCodec<? extends class_2237> method_53969() {
        // The codec rebuilds the block from its settings through the one-argument constructor.
        return method_54094(BushSource::new);
    }

    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BushEntity(pos, state);
    }
}
