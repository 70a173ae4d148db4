package torveno.api.client.gui.menu.builder;

import com.zennolor.builder.WorldBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_442;

import torveno.api.client.gui.menu.world.SelectWorld;
import torveno.api.world.LevelWriter;

/**
 * Builds the world grid off the render thread, writes its level.dat and returns to the world list.
 */
@Environment(EnvType.CLIENT)
public class IntegratedBuilder extends Thread {
    private final class_310 client;
    private final WorldBuilder builder;

    public IntegratedBuilder(class_310 client, WorldBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.build();
        LevelWriter.writeLevel(builder.ctx);
        client.execute(() -> client.method_1507(new SelectWorld(new class_442())));
    }
}
