/*
 * A list widget of labeled float settings. add wraps a name and a getter/setter pair into an
 * entry. Each entry calls its getter on every render, so the text follows the backing value
 * without any refresh step.
 */
package torveno.api.client.gui.menu.widgets;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_6382;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ConfigsWidget extends class_350 {
    public ConfigsWidget(final class_310 client, final int width, final int height, final int y, final int itemHeight) {
        super(client, width, height, y, itemHeight);
    }

    /**
     * Each call appends a new entry, even when the name is already present.
     */
    public void add(String name, Supplier<Float> getter, Consumer<Float> setter) {
        this.method_25321(new ConfigEntry(name, getter, setter));
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }

    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public static final class ConfigEntry extends class_350.class_351 {
        private final String name;
        private final Supplier<Float> getter;
        private final Consumer<Float> setter;

        public ConfigEntry(String name, Supplier<Float> getter, Consumer<Float> setter) {
            this.name = name;
            this.getter = getter;
            this.setter = setter;
        }

        /**
         * Passes the value straight to the setter, with no range check.
         */
        public void set(float value) {
            setter.accept(value);
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            // Draws "name: value" 2 pixels in from the entry's corner. A null Float prints as
            // "null". The color -1 sets every ARGB bit.
            context.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(name + ": " + getter.get()), this.method_46426() + 2, this.method_46427() + 2, -1);
        }


    }
}
