// Stand-in for Minecraft's Structure (net.minecraft.world.gen.structure.Structure): a subclass finds a position; a start is made there if its biome is valid.
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class class_3195 {
    private final class_6885<class_1959> biomes;

    protected class_3195(class_6885<class_1959> biomes) {
        this.biomes = biomes;
    }

    public class_6885<class_1959> method_41607() {
        return biomes;
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public class_3449 method_41614(class_6880<class_3195> entry, class_5321<class_1937> dimension, class_5455 registryManager, class_2794 generator, class_1966 biomeSource, class_7138 noiseConfig, class_3485 templateManager, long seed, class_1923 chunkPos, int references, class_5539 world, Predicate<class_6880<class_1959>> validBiomes) {
        class_7149 context = new class_7149(registryManager, generator, biomeSource, noiseConfig, templateManager, seed, chunkPos, world, validBiomes);
        // A placed start holds just its position, and an unplaced one gets a new empty start, not
        // Minecraft's shared default.
        return method_38676(context).filter(position -> method_41613(position, context))
                .map(position -> new class_3449(this, chunkPos, references, List.of(position.position())))
                .orElseGet(() -> new class_3449(this, chunkPos, references, List.of()));
    }

    private static boolean method_41613(class_7150 position, class_7149 context) {
        class_2338 pos = position.position();
        // Samples with a null sampler, not the noise config's.
        return context.biomePredicate().test(context.biomeSource().method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, null));
    }

    public record class_7149(class_5455 dynamicRegistryManager, class_2794 chunkGenerator, class_1966 biomeSource, class_7138 noiseConfig, class_3485 structureTemplateManager, long seed, class_1923 chunkPos, class_5539 world, Predicate<class_6880<class_1959>> biomePredicate) {
    }

    public record class_7150(class_2338 position) {
    }
}
