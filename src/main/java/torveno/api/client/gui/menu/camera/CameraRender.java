/*
 * Enumerates nine client-only modes, one per kind of world data such as climate, height or edges.
 */
package torveno.api.client.gui.menu.camera;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum CameraRender {
    climate,
    height,
    elevation,
    temperature,
    rainfall,
    moisture,
    landform,
    landform_edge,
    ecosystem_edge;
}
