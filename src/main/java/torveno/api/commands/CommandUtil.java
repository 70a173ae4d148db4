/*
 * Turns a located target into a chat message and sends it back to the command source. The message
 * shows the target's coordinates in colour, runs a teleport to the target's x and z when clicked,
 * shows a tooltip on hover and appends the horizontal distance. It is also logged, and the locate
 * commands call it as their last step.
 */
package torveno.api.commands;

import com.zennolor.math.Distance;
import com.zennolor.math.MathUtil;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_2568;

import torveno.api.WRGApi;

public class CommandUtil {
    public static int sendCoordinates(class_2168 source, class_2338 currentPos, class_2338 targetPos, String name) {

        int dx = currentPos.method_10263() - targetPos.method_10263();
        int dz = currentPos.method_10260() - targetPos.method_10260();

        // Only the x and z differences enter the distance, so height is ignored; the result is
        // floored to whole blocks.
        int dist = MathUtil.floor(Distance.euclidean.apply(dx,dz));
        // The height shown is the source's own, not targetPos's, since every caller here builds
        // targetPos with y = 0.
        int y = (int) source.method_9222().field_1351;

        class_2561 text = class_2564.method_10885(class_2561.method_43469("chat.coordinates", targetPos.method_10263(), y, targetPos.method_10260()))
                .method_27694((style) -> {
                    // The teleport uses ~ for y, so the player keeps their current height.
                    return style.method_10977(class_124.field_1060)
                            .method_10958(
                                    new class_2558.class_10610(
                                            "/tp @s " + targetPos.method_10263() + " ~ " + targetPos.method_10260()))
                            .method_10949(
                                    new class_2568.class_10613(
                                            class_2561.method_43471("chat.coordinates.tooltip")));
                }).method_27693(" " + name + " with distance of " + dist);
        source.method_9226(() -> text, false);
        WRGApi.LOGGER.info("Locating element " + name + " for distance " + dist);
        // Always 1, which the commands return as their result.
        return 1;
    }
}
