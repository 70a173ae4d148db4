/*
 * Creates and registers this mod's blocks as static fields, so they exist as soon as the class
 * loads. The initialize method only logs, and calling it triggers that loading. The register
 * overloads build a block registry key from a namespace and path, let the game's block helper
 * build the block from its factory and settings, and then add a block item. registerWithoutItem
 * stops after the block.
 */
package torveno.api.registry.defaults;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3612;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import torveno.api.WRGApi;
import torveno.api.block.fluids.FlowingAirBlock;
import torveno.api.block.fluids.FlowingFluidBlock;
import torveno.api.block.structure.StructureBlock;

public class ApiBlocks {

    public static final class_2248 structureBlock = register(
            "wrg_api",
            "structure_block",
            StructureBlock::new,
            class_4970.class_2251.method_9637()
    );

    /**
     * Copies every setting of the vanilla air block and gets no item.
     */
    public static final class_2248 flowing_air = registerWithoutItem(
            "wrg_api",
            "flowing_air",
            FlowingAirBlock::new,
            class_4970.class_2251.method_9630(class_2246.field_10124)
    );

    /**
     * Registered under the path sweet_water, not the field name. The settings give a
     * water-coloured, replaceable, non-colliding block with strength 100 that drops nothing, is
     * destroyed when a piston pushes it and is marked liquid.
     */
    public static final class_2248 flowing_water = registerWithoutItem(
            "wrg_api",
            "sweet_water",
            p -> new FlowingFluidBlock(class_3612.field_15910, p),
            class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16019)
            .method_51371()
            .method_9634()
            .method_9632(100.0F)
            .method_50012(class_3619.field_15971)
            .method_42327()
            .method_51177()
            .method_9626(class_2498.field_44608)
    );

    public static class_2248 register(String modid, String path, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_5321<class_2248> registryKey = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(modid, path));
        class_2248 block = class_2246.method_63053(registryKey, factory, settings);
        class_1802.method_7989(block);
        return block;
    }

    /**
     * Puts the new item in the given creative tab through a Fabric listener, which runs each time
     * that tab's entries are built rather than once here.
     */
    public static class_2248 register(String modid, String path, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings, class_5321<class_1761> key) {
        class_2248 block = register(modid, path, factory, settings);
        ItemGroupEvents.modifyEntriesEvent(key).register(itemGroup -> itemGroup.method_45421(block));
        return block;
    }

    public static class_2248 registerWithoutItem(String modid, String path, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_5321<class_2248> registryKey = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(modid, path));
        return class_2246.method_63053(registryKey, factory, settings);
    }

    public static void initialize() {
        WRGApi.LOGGER.info("Registering blocks");
    }
}
