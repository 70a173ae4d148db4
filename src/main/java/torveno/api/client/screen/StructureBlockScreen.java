/*
 * Shows a centred column holding a name field and six number fields, filled from the received
 * compound, and every edit is written straight back into that compound. Three action buttons below
 * set "action" to save, load or floor, send the whole compound back as a StructureBlockPayload and
 * close the screen. The last button closes without sending anything. Because posx, posy and posz
 * are never edited, the reply carries the position the server sent.
 */
package torveno.api.client.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import torveno.api.network.payloads.StructureBlockPayload;

/**
 * Edits the structure block's settings and sends them back with the chosen action.
 */
@Environment(EnvType.CLIENT)
public class StructureBlockScreen extends class_437 {
    /**
     * Compound keys of the int settings, by label.
     */
    private static final Map<String, String> numbers = new LinkedHashMap<>();

    static {
        // The LinkedHashMap keeps insertion order, so the rows show the three sizes first and then
        // the three offsets.
        numbers.put("Size X", "sizex");
        numbers.put("Size Y", "sizey");
        numbers.put("Size Z", "sizez");
        numbers.put("Offset X", "offsetx");
        numbers.put("Offset Y", "offsety");
        numbers.put("Offset Z", "offsetz");
    }

    /**
     * The received compound, which also keeps posx, posy and posz for the reply.
     */
    private final class_2487 compound;

    /**
     * The fields write into this compound directly, so the screen keeps no other copy of the
     * settings.
     */
    public StructureBlockScreen(StructureBlockPayload payload) {
        super(class_2561.method_43470("Structure Block"));
        this.compound = payload.compound();
    }

    /**
     * Each row is pre-incremented by 24 from y 8. The name field sits at 32, the number rows at 56
     * to 176, the action buttons at 200 and the close button at 224. x centres the 150-wide
     * column.
     */
    protected void method_25426() {
        int x = this.field_22789 / 2 - 75;
        int y = 8;
        int m = 24;

        class_342 name = this.method_37063(new class_342(field_22793, x, y += m, 150, 20, class_2561.method_43470("Name")));
        name.method_1852(compound.method_10558("name"));
        name.method_1863(text -> compound.method_10582("name", text));
        for (Map.Entry<String, String> number : numbers.entrySet()) {
            class_342 field = this.method_37063(new class_342(field_22793, x, y += m, 150, 20, class_2561.method_43470(number.getKey())));
            // A key absent from the compound shows as 0.
            field.method_1852(String.valueOf(compound.method_68083(number.getValue(), 0)));
            field.method_1863(text -> {
                // Like vanilla, a value that is not a number counts as 0.
                try {
                    compound.method_10569(number.getValue(), Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    compound.method_10569(number.getValue(), 0);
                }
            });
        }

        y += m;
        // Three 48-wide buttons at x, x+51 and x+102 fill the 150-wide column with 3-pixel gaps,
        // since 102 + 48 = 150.
        this.method_37063(action("Save", "save", x, y));
        this.method_37063(action("Load", "load", x + 51, y));
        this.method_37063(action("Floor", "floor", x + 102, y));
        // Closes without sending, so edits already written into the compound never reach the
        // server.
        this.method_37063(class_4185.method_46430(class_5244.field_24339, (button) -> this.field_22787.method_1507(null))
                .method_46434(x, y + m, 150, 20).method_46431());
    }

    /**
     * Each press overwrites "action", so only the last chosen action is sent.
     */
    private class_4185 action(String label, String action, int x, int y) {
        return class_4185.method_46430(class_2561.method_43470(label), (button) -> {
            compound.method_10582("action", action);
            ClientPlayNetworking.send(new StructureBlockPayload(compound));
            this.field_22787.method_1507(null);
        }).method_46434(x, y, 48, 20).method_46431();
    }
}
