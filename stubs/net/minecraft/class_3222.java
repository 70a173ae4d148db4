// Stand-in for Minecraft's ServerPlayerEntity (net.minecraft.server.network.ServerPlayerEntity): keeps the messages sent to its client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<class_2561> messages = new ArrayList<>();

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }
}
