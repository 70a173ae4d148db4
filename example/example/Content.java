/*
 * Registers, once at mod initialization, the content the world generator draws on: geological
 * materials with their soluble, soil and gravel tags, one landform per elevation, the blocks and a
 * placing item, a flora entry, a tree config, and one biome held by a single ecosystem. Order
 * matters because later steps take the containers earlier ones return: stone goes into every
 * landform, dirt becomes the biome surface, and the flora and tree containers must exist before
 * the biome registers them.
 */
package example;

import com.zennolor.NoiseGenerator;
import com.zennolor.api.categorization.Climate;
import com.zennolor.api.categorization.Placement;
import com.zennolor.api.features.Colors;
import com.zennolor.api.features.flora.FloraSpawnRule;
import com.zennolor.api.features.trees.config.BranchRule;
import com.zennolor.api.features.trees.config.TreeConfig;
import com.zennolor.api.features.trees.config.TrunkRule;
import com.zennolor.api.features.trees.type.TreeShape;
import com.zennolor.api.geology.GeoMaterial;
import com.zennolor.api.terrain.Biome;
import com.zennolor.api.terrain.Ecosystem;
import com.zennolor.api.terrain.Landform;
import com.zennolor.core.Seed;
import com.zennolor.math.MapType;
import com.zennolor.noise2d.Noise;
import com.zennolor.registeries.IndexedContainer;
import com.zennolor.registeries.RegistryContainer;
import com.zennolor.registeries.WorldRegistries;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import torveno.api.block.abstracts.VerticalConnectingBlock;
import torveno.api.block.flora.bush.BushSource;
import torveno.api.block.flora.type.FlowerFlora;
import torveno.api.block.tree.Leaves;
import torveno.api.block.tree.dynamic.TreeSource;
import torveno.api.item.MultiBlockItem;
import torveno.api.radial.RadialEntry;
import torveno.api.radial.stack.ItemScreenStack;
import torveno.api.radial.stack.RadialStack;
import torveno.api.registry.defaults.ApiBlocks;
import torveno.api.registry.defaults.ApiComponents;
import torveno.api.registry.registerables.WRGBiome;
import torveno.api.registry.registerables.WRGFlora;
import torveno.api.world.biomes.WRGBiomeKeys;

/**
 * The content mod's part: the API ships no landforms, ecosystems or biomes, so this registers the
 * smallest set its jobs need, with a flower, a tree, a bush, a column block and a planter item.
 */
public class Content implements ModInitializer {
    /**
     * Namespace for everything this class registers, except stone, which is registered under the
     * minecraft namespace instead.
     */
    static final String id = "example";

    @Override
    public void onInitialize() {
        // Materials 3..6 after the API's air, water and snow; CarveCaves writes index 5 (gravel)
        // into cave walls. The minecraft:dirt tag (data a content mod ships) lets flora grow on soil.
        class_2248 soil = ApiBlocks.registerWithoutItem(id, "soil", class_2248::new, settings());
        ApiBlocks.registerWithoutItem(id, "gravel", class_2248::new, settings());
        ApiBlocks.registerWithoutItem(id, "limestone", class_2248::new, settings());
        class_7923.field_41175.addToTag(class_3481.field_29822, soil);
        // Each call goes through the helper below, the floats being density, friction and angle in
        // that order; stone names minecraft:stone rather than a block of this mod, while the other
        // three name the blocks registered just above under id.
        IndexedContainer<GeoMaterial> stone = material("minecraft", "stone", 1f, 0.5f, 0.5f);
        IndexedContainer<GeoMaterial> dirt = material(id, "soil", 0.8f, 0.6f, 0.4f);
        IndexedContainer<GeoMaterial> gravel = material(id, "gravel", 0.9f, 0.4f, 0.4f);
        // Limestone's container is not kept; it only has to exist in the material list, taking the
        // index after gravel.
        material(id, "limestone", 1f, 0.5f, 0.5f);
        // The tags go on the containers returned above, so these calls must come after the
        // registrations.
        WorldRegistries.MATERIALS.tagSoluable(stone);
        WorldRegistries.MATERIALS.tagSoil(dirt);
        WorldRegistries.MATERIALS.tagGravel(gravel);

        // One landform for each elevation constant, named by the lower-cased constant name and
        // open to every Climate value.
        for (Placement.Elevation elevation : Placement.Elevation.values()) {
            Landform landform = new Landform(id, elevation.name().toLowerCase(), 0.5f, elevation, Climate.values()) {
                public Noise elevation(Seed seed, float distance01, float distance) {
                    // Both distance arguments are ignored, so every landform gets the same
                    // elevation: one simplex field at scale 512 from seed.next(), passed through
                    // map(0.45f, 0.55f).
                    return NoiseGenerator.simplex(seed.next(), 512).map(0.45f, 0.55f);
                }

                public Noise depthNoise(int seed) {
                    // Depth noise uses the int seed as given, at the finer scale 32.
                    return NoiseGenerator.simplex(seed, 32);
                }
            };
            // Stone is the landform's only layer, given before the landform goes into the
            // registry.
            landform.register(stone, 8, 64, 1);
            WorldRegistries.LANDFORMS.register(landform);
        }

        // A flower, a tree (source, log, leaves), a bush and a column block, with items to place them.
        class_2248 daisy = ApiBlocks.register(id, "daisy", s -> new FlowerFlora(s, Colors.pack("#F5E663"), 0.3f, 2, 3), settings());
        // id + ":birch" gives example:birch, the namespace and name of the TreeConfig registered
        // further down.
        ApiBlocks.register(id, "birch_source", s -> new TreeSource(s, id + ":birch"), settings());
        ApiBlocks.register(id, "birch_log", class_2248::new, settings());
        ApiBlocks.register(id, "birch_leaves", Leaves::new, settings());
        ApiBlocks.register(id, "bush", BushSource::new, settings());
        class_2248 reed = ApiBlocks.register(id, "reed", s -> new VerticalConnectingBlock(s) {}, settings());
        // The planter goes straight into the item registry as example:planter, with daisy then
        // reed, the same order as the radial entries built in getStack.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(id, "planter"), new Planter(new class_2248[] {daisy, reed}));

        // The flora and tree containers are kept so the biome below can register them.
        RegistryContainer<com.zennolor.api.features.flora.Flora> flower = WorldRegistries.FLORA.register(new WRGFlora(id, "daisy", 0));
        // One BranchRule object fills both branch-rule arguments of the tree config.
        BranchRule rule = new BranchRule(0.57f, 4, 1, 1);
        RegistryContainer<TreeConfig> birch = WorldRegistries.TREES.register(new TreeConfig(id, "birch", "birch", TreeShape.circle, 6, 16, 48, 0.3f, 1f,
                new TrunkRule(0.5f, 0, 12, 1, MapType.hermite), rule, rule));

        // The biome names the API's wrg_api:steppe registry biome; one ecosystem holds it.
        RegistryContainer<Biome> steppe = WorldRegistries.BIOMES.register(new WRGBiome.Key(id, "steppe", WRGBiomeKeys.steppe));
        // The biome is configured through its container after registration and before the
        // ecosystem is built from that container.
        steppe.getInstance().setSurface(dirt, 1f);
        steppe.getInstance().register(flower, FloraSpawnRule.coverage);
        steppe.getInstance().register(birch, 0.2f, 1f);
        WorldRegistries.ECOSYSTEMS.register(new Ecosystem(id, "steppe", Climate.steppe, steppe) {});
    }

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    /**
     * Registers namespace:name with the given density, friction and angle; the three trailing
     * arguments are always 1.
     */
    private static IndexedContainer<GeoMaterial> material(String namespace, String name, float density, float friction, float angle) {
        return WorldRegistries.MATERIALS.register(namespace, name, density, friction, angle, 1, 1, 1);
    }

    /**
     * Places the daisy or the reed; Tab opens the radial menu to pick one and its block state.
     */
    static class Planter extends MultiBlockItem {
        /**
         * Default item settings plus the block array, which getStack later walks through the
         * inherited blocks field.
         */
        Planter(class_2248[] blocks) {
            super(new class_1792.class_1793(), blocks);
        }

        /**
         * Every default stack starts with ITEM_STANCE at 0, so the component is present from the
         * moment the stack exists.
         */
        @Override
        public class_1799 method_7854() {
            class_1799 stack = super.method_7854();
            stack.method_57379(ApiComponents.ITEM_STANCE, 0);
            return stack;
        }

        @Override
        public RadialStack getStack() {
            // One radial entry per block in array order, daisy then reed, and addBlockTooStack
            // then adds each block to the stack.
            RadialStack stack = new ItemScreenStack("planter", new RadialEntry("daisy"), new RadialEntry("reed"));
            for (class_2248 block : blocks) addBlockTooStack(stack, block);
            return stack;
        }
    }
}
