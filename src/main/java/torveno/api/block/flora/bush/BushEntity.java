/*
 * Block entity for a bush that stores a single integer, species, and maps it to a tree
 * configuration from the tree registry. The value is saved and loaded under the key "species".
 */
package torveno.api.block.flora.bush;

import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.registeries.WorldRegistries;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import torveno.api.registry.defaults.ApiEntities;

public class BushEntity extends class_2586 {
    /**
     * Reads back as 0 when the saved data has no "species" entry.
     */
    private int species;

    public BushEntity(class_2338 pos, class_2680 state) {
        super(ApiEntities.bushEntity, pos, state);
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        this.species = view.method_71424("species", 0);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        view.method_71465("species", this.species);
    }

    public TreeConfig config() {
        // get(float) takes a fraction of the size, so species picks the entry at that position.
        return WorldRegistries.TREES.get((float) this.species / WorldRegistries.TREES.size());
    }

    /**
     * Called from BushSource's random tick when the roll allows it.
     */
    public void update(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}
}
