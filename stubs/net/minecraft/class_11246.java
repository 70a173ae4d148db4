// Stand-in for Minecraft's GuiRenderState (net.minecraft.client.gui.render.state.GuiRenderState): keeps the submitted elements.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11246 {
    private final List<class_11244> simpleElements = new ArrayList<>();

    public void method_70919(class_11244 element) {
        simpleElements.add(element);
    }
}
