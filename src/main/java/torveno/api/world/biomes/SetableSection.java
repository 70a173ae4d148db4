/*
 * Lets a section's biome container be read and replaced through wrg$-prefixed accessors.
 */
package torveno.api.world.biomes;

import net.minecraft.class_1959;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

public interface SetableSection {
   void wrg$set(class_7522<class_6880<class_1959>> biomes);

   class_7522<class_6880<class_1959>> wrg$get();
}
