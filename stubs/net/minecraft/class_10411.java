// Stand-in for Minecraft's ModelSupplier (net.minecraft.client.data.ModelSupplier).
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.function.Supplier;

@FunctionalInterface
public interface class_10411 extends Supplier<JsonElement> {
}
