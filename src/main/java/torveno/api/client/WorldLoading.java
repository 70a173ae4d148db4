/*
 * Declares a client-side event whose listeners each return a class_1269. Calling the invoker asks
 * the listeners in registration order and stops early.
 */
package torveno.api.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1269;

@Environment(EnvType.CLIENT)
public interface WorldLoading{
    // The first listener returning anything other than PASS decides the result
    Event<WorldLoading> EVENT = EventFactory.createArrayBacked(WorldLoading.class,
            (listeners) -> () -> {
                for (WorldLoading listener : listeners) {
                    class_1269 result = listener.initialize();

                    if(result != class_1269.field_5811) {
                        return result;
                    }
                }

                // This is reached when there are no listeners or when all of them pass.
                return class_1269.field_5811;
            });

    class_1269 initialize();
}
