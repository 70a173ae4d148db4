// Stand-in for Minecraft's ServerCommandSource (net.minecraft.server.command.ServerCommandSource): who runs a command, where, and where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 implements class_2172 {
    private final Consumer<class_2561> output;
    private final class_243 position;
    private final class_3218 world;
    private final class_1297 entity;

    public class_2168(Consumer<class_2561> output, class_243 position, class_3218 world, class_1297 entity) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.entity = entity;
    }

    public class_243 method_9222() {
        return position;
    }

    public class_3218 method_9225() {
        return world;
    }

    public boolean method_43737() {
        return entity instanceof class_3222;
    }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        // broadcastToOps is ignored here; Minecraft can also relay the message to operators when
        // it is true.
        output.accept(feedbackSupplier.get());
    }
}
