/*
 * Starts registered structures at the spawn references the noise chunk holds, using the registry's
 * structure sets. For each spawn it scans every structure set in the registry and selects those
 * whose first entry's id contains the spawn's structure name. A selected set is skipped when any
 * of its members already has a start here. A single-entry set tries that entry. A multi-entry set
 * draws entries by weight without replacement, from a random seeded by the placement seed and
 * chunk coordinates, until one starts or all fail. The whole body runs only when the static flag
 * class_155.field_29717 is false.
 */
package torveno.api.world.decorator;

import com.zennolor.api.chunk.Chunk;
import com.zennolor.api.features.structures.StructureSpawn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_155;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2791;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_3485;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5820;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7869;
import net.minecraft.class_7924;

import torveno.api.world.WRGChunkGenerator;

public class StructureSpawnDecorator {
    private final WRGChunkGenerator generator;

    public StructureSpawnDecorator(WRGChunkGenerator chunkGenerator) {
        this.generator = chunkGenerator;
    }

    public void apply(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor, class_2791 chunk, class_3485 structureTemplateManager, class_5321<class_1937> dimension) {
        if (!class_155.field_29717) {
            class_1923 chunkPos = chunk.method_12004();
            // The section position is the key under which existing starts are looked up and new
            // starts are stored.
            class_4076 chunkSectionPos = class_4076.method_33705(chunk);
            Chunk noiseChunk = generator.getWorld().generator.getNoiseChunk(
                    chunkPos.method_8326(),
                    chunkPos.method_8328()
            );

            if (!noiseChunk.hasSpawnRef()) {
                return;
            }

            for (StructureSpawn spawn : noiseChunk.getSpawnRefs()) {
                // continue sets moves to the next structure set for the same spawn. Even after a
                // success, later matching sets are still tried, so one spawn can start structures
                // from several sets.
                sets:
                for(class_7059 entry : registryManager.method_30530(class_7924.field_41248)) {
                    // Only the set's first entry is matched, using String.contains. A spawn name
                    // "fort" would also match an id containing "fortress".
                    class_6880<class_3195> ref = entry.comp_510().getFirst().comp_512();

                    if(ref.method_55840().contains(spawn.getStructure().name)) {
                        List<class_7059.class_7060> list = entry.comp_510();

                        // If any structure of the set already has a start with children in this
                        // section, the set is skipped and the next one tried.
                        for(class_7059.class_7060 weightedEntry : list) {
                            class_3449 structureStart = structureAccessor.method_26975(chunkSectionPos, weightedEntry.comp_512().comp_349(), chunk);
                            if (structureStart != null && structureStart.method_16657()) {
                                continue sets;
                            }
                        }

                        // The result is ignored here, because a single-entry set has no other
                        // candidate to try.
                        if (list.size() == 1) {
                            tryGenerateStructure(entry.comp_510().getFirst(), structureAccessor, registryManager,
                                    placementCalculator.method_46713(),
                                    structureTemplateManager, placementCalculator.method_46714(),
                                    chunk, chunkPos, chunkSectionPos, dimension);
                        } else {
                            // The registry's list is copied so failed candidates can be removed
                            // without touching it.
                            ArrayList<class_7059.class_7060> candidates = new ArrayList<>(list);
                            class_2919 chunkRandom = new class_2919(new class_5820(0L));
                            // Re-seeding from the placement seed and chunk x and z makes the draw
                            // order depend only on those values.
                            chunkRandom.method_12663(placementCalculator.method_46714(), chunkPos.field_9181, chunkPos.field_9180);
                            int i = 0;

                            for(class_7059.class_7060 candidate : candidates) {
                                i += candidate.comp_513();
                            }

                            while(!candidates.isEmpty()) {
                                // Subtracting weights until j drops below zero selects index k.
                                // With weights 3 and 1 (total 4), j=2 picks index 0, and j=3
                                // reaches 0 after the first entry and -1 after the second, picking
                                // index 1.
                                int j = chunkRandom.method_43048(i);
                                int k = 0;

                                for(class_7059.class_7060 candidate : candidates) {
                                    j -= candidate.comp_513();
                                    if (j < 0) {
                                        break;
                                    }

                                    ++k;
                                }

                                class_7059.class_7060 picked = candidates.get(k);
                                if (tryGenerateStructure(picked,
                                        structureAccessor, registryManager, placementCalculator
                                                .method_46713(), structureTemplateManager,
                                        placementCalculator.method_46714(),
                                        chunk, chunkPos, chunkSectionPos, dimension)) {
                                    continue sets;
                                }

                                // A failed pick is removed and its weight taken off the total, so
                                // the next draw covers only the remaining candidates.
                                candidates.remove(k);
                                i -= picked.comp_513();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries the existing start's reference count into the new start and limits it to the
     * structure's own biome list. The result is stored only when it has children, and the return
     * value says whether it was stored.
     */
    private boolean tryGenerateStructure(class_7059.class_7060 weightedEntry,
                                         class_5138 structureAccessor, class_5455 dynamicRegistryManager,
                                         class_7138 noiseConfig, class_3485 structureManager, long seed,
                                         class_2791 chunk, class_1923 pos, class_4076 sectionPos, class_5321<class_1937> dimension) {
        class_3195 structure = weightedEntry.comp_512().comp_349();
        int i = fetchReferences(structureAccessor, chunk, sectionPos, structure);
        class_6885<class_1959> registryEntryList = structure.method_41607();
        Predicate<class_6880<class_1959>> predicate = registryEntryList::method_40241;
        class_3449 structureStart = structure.method_41614(
                weightedEntry.comp_512(),
                dimension,
                dynamicRegistryManager,
                generator, generator.method_12098(), noiseConfig, structureManager, seed, pos, i, chunk, predicate);
        if (structureStart.method_16657()) {
            structureAccessor.method_26976(sectionPos, structure, structureStart, chunk);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when this section has no start for the structure yet.
     */
    private static int fetchReferences(class_5138 structureAccessor, class_2791 chunk, class_4076 sectionPos, class_3195 structure) {
        class_3449 structureStart = structureAccessor.method_26975(sectionPos, structure, chunk);
        return structureStart != null ? structureStart.method_23676() : 0;
    }
}
