// Stand-in for Minecraft's GuiElementRenderState (net.minecraft.client.gui.render.state.GuiElementRenderState).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_11384 {
    @Nullable
    class_8030 comp_4274();
}
