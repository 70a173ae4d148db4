/*
 * Lists the saved worlds as a selectable widget for SelectWorld and carries out the per-world
 * actions the screen asks for. The save summaries are loaded once, in the constructor, and every
 * change of selection is passed on to screen.worldSelected. Rename and delete go through Prompt,
 * which shows a message and, when given, a text field, runs its action and then returns to the
 * world list. Preview shows the map image saved for a world, sampled down to a fixed grid.
 */
package torveno.api.client.gui.menu.widgets;

import com.zennolor.api.grid.GridLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_7940;

import org.jetbrains.annotations.Nullable;

import torveno.api.WRGApi;
import torveno.api.client.gui.menu.camera.RenderWorldMap;
import torveno.api.client.gui.menu.world.SelectWorld;

@Environment(EnvType.CLIENT)
public class WorldsWidget extends class_350<WorldsWidget.LevelEntry> {
    private final SelectWorld screen;
    private final class_310 client;

    public WorldsWidget(SelectWorld screen, class_310 client) {
        // The list fills the screen left of the button column that SelectWorld places at width-124.
        super(client, screen.field_22789 - 130, screen.field_22790 - 64, 32, 24);
        this.screen = screen;
        this.client = client;
        // The summaries load asynchronously and join blocks the caller until the whole list is
        // read; entries are added in the order returned.
        for (class_34 summary : client.method_1586().method_43416(client.method_1586().method_43417()).join()) {
            this.method_25321(new LevelEntry(summary));
        }
    }

    /**
     * Empty when nothing is selected.
     */
    public Optional<LevelEntry> getSelectedAsOptional() {
        return Optional.ofNullable(this.method_25334());
    }

    @Override
    public void method_25313(@Nullable LevelEntry entry) {
        super.method_25313(entry);
        screen.worldSelected(entry == null ? null : entry.summary);
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }

    @Environment(EnvType.CLIENT)
    public final class LevelEntry extends class_350.class_351<LevelEntry> {
        private final class_34 summary;

        public LevelEntry(class_34 summary) {
            this.summary = summary;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            // Draws the display name 2 pixels in from the entry's corner; -1 has every ARGB bit
            // set, which is opaque white.
            context.method_27535(client.field_1772, class_2561.method_43470(summary.method_252()), this.method_46426() + 2, this.method_46427() + 2, -1);
        }

        public void play() {
            // Starts loading the world by its directory name; the callback shows the world list
            // screen again.
            client.method_41735().method_41892(summary.method_250(), () -> client.method_1507(screen));
        }

        /**
         * Shows the map.png that GridLoader wrote next to the save's grid.data.
         */
        public void preview() {
            // The path is GridLoader.savePath() with the directory name appended, then map.png
            // inside it; when that file cannot be read, the Preview has no image.
            client.method_1507(new Preview(screen, new File(GridLoader.savePath() + summary.method_250(), "map.png")));
        }

        /**
         * Renames the world.
         */
        public void edit() {
            client.method_1507(new Prompt(screen, class_2561.method_43470("Rename " + summary.method_252()), summary.method_252(), "Save", name -> {
                // The session is opened on the save directory, closed again by the try block, and
                // the new display name is written through it. A failure is only logged, and Prompt
                // still returns to the list.
                try (class_32.class_5143 session = client.method_1586().method_27002(summary.method_250())) {
                    session.method_27008(name);
                } catch (IOException e) {
                    WRGApi.LOGGER.error("Failed to rename world " + summary.method_250(), e);
                }
            }));
        }

        public void deleteIfConfirmed() {
            // With value null, Prompt shows no text field and passes null, which this action
            // ignores; pressing Delete is the confirmation.
            client.method_1507(new Prompt(screen, class_2561.method_43470("Delete " + summary.method_252() + "? It will be lost forever!"), null, "Delete", name -> {
                try (class_32.class_5143 session = client.method_1586().method_27002(summary.method_250())) {
                    session.method_27015();
                } catch (IOException e) {
                    WRGApi.LOGGER.error("Failed to delete world " + summary.method_250(), e);
                }
            }));
        }
    }

    /**
     * A message, an optional text field and a button that runs the action, then returns to the list.
     */
    @Environment(EnvType.CLIENT)
    private static class Prompt extends class_437 {
        private final class_437 parent;
        private final class_2561 message;
        /**
         * Null means no text field is shown and onAction receives null.
         */
        @Nullable private final String value;
        private final String action;
        private final Consumer<String> onAction;

        Prompt(class_437 parent, class_2561 message, @Nullable String value, String action, Consumer<String> onAction) {
            super(message);
            this.parent = parent;
            this.message = message;
            this.value = value;
            this.action = action;
            this.onAction = onAction;
        }

        protected void method_25426() {
            class_7940 text = new class_7940(this.field_22789 / 2 - 150, this.field_22790 / 2 - 50, message, this.field_22793);
            text.method_48984(300);
            text.method_48981(true);
            this.method_37060(text);
            class_342 field = value == null ? null : this.method_37063(new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 24, 200, 20, class_2561.method_43470("Name")));
            if (field != null)
                field.method_1852(value);
            this.method_37063(class_4185.method_46430(class_2561.method_43470(action), (button) -> {
                // The action runs before the switch back to parent, so the list only shows again
                // once it has finished.
                onAction.accept(field == null ? null : field.method_1882());
                this.field_22787.method_1507(parent);
            }).method_46434(this.field_22789 / 2 - 102, this.field_22790 / 2 + 8, 100, 20).method_46431());
            // Cancel returns without running the action.
            this.method_37063(class_4185.method_46430(class_5244.field_24339, (button) -> this.field_22787.method_1507(parent))
                    .method_46434(this.field_22789 / 2 + 2, this.field_22790 / 2 + 8, 100, 20).method_46431());
        }
    }

    @Environment(EnvType.CLIENT)
    private static class Preview extends class_437 {
        private static final int res = 64;
        private final class_437 parent;
        /**
         * Null when the map could not be read; rendering then shows only the button.
         */
        @Nullable private final int[] image;

        Preview(class_437 parent, File map) {
            super(class_2561.method_43470("Preview"));
            this.parent = parent;
            this.image = load(map);
        }

        /**
         * Samples the map down to res*res colours, column by column as RenderWorldMap reads them;
         * null when the save has no readable map.
         */
        @Nullable
        private static int[] load(File map) {
            try {
                BufferedImage picture = ImageIO.read(map);
                // ImageIO.read gives null when no reader knows the format and throws for a file it
                // cannot open; both cases end as null.
                if (picture == null) return null;
                int[] image = new int[res * res];
                for (int ix = 0; ix < res; ix++) {
                    for (int iy = 0; iy < res; iy++) {
                        // Nearest-pixel sampling with integer division: for a map 1024 pixels
                        // wide, ix 1 reads column 16. Stored column-major, as in WorldTypeScreen's
                        // preview.
                        image[ix * res + iy] = picture.getRGB(ix * picture.getWidth() / res, iy * picture.getHeight() / res);
                    }
                }
                return image;
            } catch (IOException e) {
                return null;
            }
        }

        protected void method_25426() {
            this.method_37063(class_4185.method_46430(class_5244.field_24339, (button) -> this.field_22787.method_1507(parent))
                    .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 32, 100, 20).method_46431());
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            // Nothing is drawn without an image; the x offset is half the screen width less 3 *
            // res / 2, which is 96 for res 64.
            if (image != null)
                context.field_59826.method_70919(new RenderWorldMap(class_10799.field_56879, class_11231.method_70899(), context.method_51448(), image, 3 * res, res, this.field_22789 / 2 - 3 * res / 2, 16, null));
        }
    }
}
