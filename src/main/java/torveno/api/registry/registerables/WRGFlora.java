/*
 * A Flora that can be registered by identifier and prints as its key.
 */
package torveno.api.registry.registerables;

import com.zennolor.api.features.flora.Flora;

public class WRGFlora extends Flora implements IdentifierRegisterable {


    public WRGFlora(String modid, String name, int placement) {
        super(modid, name, placement);
    }

    @Override
    public String toString() {
        return getKey();
    }
}
