// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient): holds the current screen, the saves and the integrated server; no window, nothing is drawn.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    // Scaled size of vanilla's default 854x480 window at GUI scale 2.
    private final int scaledWidth = 427;
    private final int scaledHeight = 240;
    private final class_32 levelStorage;
    private final class_5455 registries;
    private final class_3283 resourcePackManager = new class_3283();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;

    public class_437 field_1755;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;

    public class_310(class_32 levelStorage, class_5455 registries) {
        this.levelStorage = levelStorage;
        this.registries = registries;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        // Setting null leaves no screen and the old one gets no removal call; Minecraft shows the
        // title screen when no world is loaded.
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    // Tasks from other threads wait for the client's thread to call runTasks.
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public class_32 method_1586() {
        return levelStorage;
    }

    public class_7196 method_41735() {
        return new class_7196(this, levelStorage, registries);
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public void method_29610(class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, boolean newWorld) {
        // Only the server object is made; no server thread or loading screen.
        this.server = new MinecraftServer(session, saveLoader);
        method_1507(null);
    }

    public MinecraftServer method_1576() {
        return server;
    }
}
