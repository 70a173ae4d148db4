/*
 * Leaf block that stores a MOISTURE level, 8 by default, and uses it to choose its tint colour
 * from a precomputed table. Random ticks sometimes shift moisture by weather: up in thunder or
 * rain, down in dry weather, clamped to 0..MAX_MOISTURE. It also plays fall sounds for living
 * entities and returns a fixed inset box from one of its shape methods.
 */
package torveno.api.block.tree;

import com.zennolor.api.features.Colors;
import com.zennolor.api.features.trees.type.ITreeType;
import com.zennolor.api.features.trees.type.TreeType;
import com.zennolor.math.MathUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import torveno.api.block.properties.WRGProperties;
import torveno.api.block.render.ITintedBlock;
import torveno.api.block.render.TintUtil;

public class Leaves extends class_2248 implements ITreeType, ITintedBlock {
    /**
     * Box spanning 0.1875 to 0.8125 on the first two axes and 0.125 to 0.875 on the third.
     */
    private static final class_265 shape =
            class_259.method_17786(class_259.method_1081(0.1875, 0.1875, 0.125, 0.8125, 0.8125, 0.875));
    public static final class_2758 MOISTURE = WRGProperties.MOISTURE;
    /**
     * The table size is the number of values MOISTURE allows, so getTint can index it by moisture.
     */
    protected static int[] rgb = TintUtil.buildBlendMap(
            Colors.pack("#748937"),
            Colors.pack("#ded2ae"),
            Colors.pack("#657730"),
            MOISTURE.method_11898().size());

    public Leaves(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(method_9564().method_11657(MOISTURE, 8));
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        return true;
    }
    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        super.method_9514(state, world, pos, random);
        // Moisture only changes when the draw from method_43048(20) is 1, so most ticks leave the
        // state untouched.
        if (random.method_43048(20) == 1) {
            int moisture = state.method_11654(MOISTURE);
            // Thunder implies rain, so it has to be checked first
            if (world.method_8546()) moisture += 10;
            else if (world.method_8419()) moisture += 5;
            else moisture--;

            // Example: moisture 14 in thunder becomes 24, then is capped at MAX_MOISTURE. Moisture
            // 0 in dry weather becomes -1 and is clamped back to 0.
            world.method_8501(pos, state.method_11657(MOISTURE, MathUtil.clamp(moisture, 0, WRGProperties.MAX_MOISTURE)));
        }
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registering MOISTURE here is what lets the constructor default and the tick updates set
        // it.
        builder.method_11667(MOISTURE);
    }

    @Override
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, double fallDistance) {
        // Falls shorter than 4.0 make no sound. From 4.0 to below 7.0 use comp_301, and 7.0 or
        // more use comp_302. Entities that are not class_1309 make no sound.
        if (!(fallDistance < 4.0D)) {
            if (entity instanceof class_1309 livingEntity) {
                class_1309.class_6823 fallSounds = livingEntity.method_39760();
                class_3414 soundEvent = fallDistance < 7.0D ? fallSounds.comp_301() : fallSounds.comp_302();
                entity.method_5783(soundEvent, 1.0F, 1.0F);
            }
        }
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shape;
    }
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }
    protected class_265 method_9571(class_2680 state) {
        return class_259.method_1073();
    }
    public int method_9505(class_2680 state) {
        return 0;
    }

    @Override
    public int getTint(class_2680 state, int tintIndex) {
        // Moisture 8 reads rgb[7]. Moisture 0 gives -1, which is clamped to index 0.
        return rgb[MathUtil.clamp(state.method_11654(MOISTURE) - 1, 0, rgb.length)];
    }

    @Override
    public TreeType getType() {
        return TreeType.thin_branch;
    }
}
