/*
 * Shows a confirmation screen before a world build, with a wrapped notice and two buttons along
 * the bottom. Build hands the client and the stored WorldBuilder to a new IntegratedBuilder and
 * starts it. Back switches the client to parent, the screen that opened this one.
 */
package torveno.api.client.gui.menu.builder;

import com.zennolor.builder.WorldBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import net.minecraft.class_7940;

import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class ConfirmBuildScreen extends class_437 {
    private final WorldBuilder builder;
    private final class_437 parent;

    public ConfirmBuildScreen(WorldBuilder builder, class_437 parent) {
        super(class_2561.method_43470("build"));
        this.builder = builder;
        this.parent = parent;
    }

    /**
     * Positions come from field_22789 and field_22790, the width and height. With width 400, Build
     * sits at x 98 and Back at x 202, each 100 wide with a 4-pixel gap, 32 above the bottom.
     */
    protected void method_25426() {
        this.method_37060(getTextWidget());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Build"), (button) -> {
            // Each click creates and starts a new IntegratedBuilder.
            new IntegratedBuilder(field_22787, builder).start();
        }).method_46434(this.field_22789 / 2 - 102, this.field_22790 - 32, 100, 20).method_46436(class_7919.method_47407(class_2561.method_43470("Builds world grid\nMay take a while, application will pretend to be frozen"))).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), (button) -> {
            this.field_22787.method_1507(this.parent);
        }).method_46434(this.field_22789 / 2 + 2, this.field_22790 - 32, 100, 20).method_46436(class_7919.method_47407(class_2561.method_43470("Main menu"))).method_46431());
    }

    @NotNull
    private class_7940 getTextWidget() {
        class_2561 text = class_2561.method_30163("World building takes a while to finish. \nThe application may pretend to be frozen for a period. " +
                "\nIt uses all available CPU cores, having more greatly improves build times. " +
                "\nUsing less than 6GB may cause it to lock and fail.");
        // x = width/2 - 200 with the 400 given to method_48984 centres a 400-wide block; width 854
        // gives x 227, and the top sits at half the height.
        class_7940 widget = new class_7940(this.field_22789 / 2 - 200, this.field_22790 / 2,text, this.field_22793);
        widget.method_48984(400);
        widget.method_48981(true);
        widget.method_25350(1);

        return widget;
    }
}
