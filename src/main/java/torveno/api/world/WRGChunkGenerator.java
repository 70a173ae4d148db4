/*
 * Runs this mod's terrain generation inside the game's chunk pipeline by extending class_2794,
 * with each overridden stage handing the chunk to a decorator built in the constructor. Biomes are
 * filled in method_38275 and columns, aquifers and bedrock in method_12088. Features, flora, trees
 * and structures are placed in method_12102 before the superclass pass, and structure starts are
 * set in method_16129. Height and sample-column queries are answered from the column strata of the
 * shared World singleton, not from the chunk passed in. Only the biome source and the settings
 * holder go through the codec, and method_12110, method_12108 and method_40450 do nothing.
 */
package torveno.api.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zennolor.World;
import com.zennolor.api.geology.Stratum;
import com.zennolor.api.grid.WRGConfig;
import com.zennolor.math.MathUtil;
import com.zennolor.registeries.data.RegisteryObject;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5820;
import net.minecraft.class_6673;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7869;
import net.minecraft.class_7923;

import torveno.api.registry.registerables.IdentifierTranslator;
import torveno.api.world.decorator.AquiferDecorator;
import torveno.api.world.decorator.BedrockDecorator;
import torveno.api.world.decorator.BiomePopulator;
import torveno.api.world.decorator.ColumnDecorator;
import torveno.api.world.decorator.FeatureDecorator;
import torveno.api.world.decorator.FloraDecorator;
import torveno.api.world.decorator.StructureDecorator;
import torveno.api.world.decorator.StructureSpawnDecorator;
import torveno.api.world.decorator.TreeDecorator;

public final class WRGChunkGenerator extends class_2794 {
   /**
    * Encodes the inherited field_12761 as "biome_source" and the settings holder as "settings",
    * and decodes through the two-argument constructor, so the decorators are never serialized and
    * are rebuilt fresh on every decode.
    */
   public static final MapCodec<WRGChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) -> {
      return instance.group(class_1966.field_24713.fieldOf("biome_source").forGetter((generator) -> {
         return generator.field_12761;
      }), class_5284.field_24781.fieldOf("settings").forGetter((generator) -> {
         return generator.settings;
      })).apply(instance, instance.stable((BiFunction<class_1966, class_6880, WRGChunkGenerator>) WRGChunkGenerator::new));
   });
   /**
    * Read only in method_12107, where comp_349().comp_480() decides whether the mob-spawning pass
    * runs.
    */
   private final class_6880<class_5284> settings;
   private final BiomePopulator biomePopulator;
   private final ColumnDecorator columnDecorator;
   private final AquiferDecorator aquiferDecorator;
   private final BedrockDecorator bedrockDecorator;
   private final FeatureDecorator featureDecorator;
   private final FloraDecorator floraDecorator;
   private final TreeDecorator treeDecorator;
   private final StructureDecorator structureDecorator;
   private final StructureSpawnDecorator structureSpawnDecorator;

   /**
    * Every decorator except BedrockDecorator is given this generator, so they are created while
    * the object is still being constructed and can read its state through it.
    */
   public WRGChunkGenerator(class_1966 source, class_6880<class_5284> settings) {
      super(source);
      this.settings = settings;
      this.biomePopulator = new BiomePopulator(this);
      this.columnDecorator = new ColumnDecorator(this);
      this.aquiferDecorator = new AquiferDecorator(this);
      this.bedrockDecorator = new BedrockDecorator();
      this.featureDecorator = new FeatureDecorator(this);
      this.floraDecorator = new FloraDecorator(this);
      this.treeDecorator = new TreeDecorator(this);
      this.structureDecorator = new StructureDecorator(this);
      this.structureSpawnDecorator = new StructureSpawnDecorator(this);
   }

   /**
    * Decoration order is feature, flora, tree, structure and then the superclass's own pass, so
    * later decorators see the blocks that earlier ones placed.
    */
   @Override
   public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
      this.featureDecorator.apply(world, chunk);
      this.floraDecorator.apply(world, chunk);
      this.treeDecorator.apply(world, chunk);
      this.structureDecorator.apply(world, chunk);
      super.method_12102(world, chunk, structureAccessor);
   }

   public void method_12110(class_3233 worldGenRegion, class_5138 structureManager, class_7138 randomState, class_2791 chunkAccess) {
   }

   public void method_16129(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor, class_2791 chunk, class_3485 structureTemplateManager, class_5321<class_1937> dimension) {
      // All arguments are forwarded unchanged, and structure starts are placed only by the
      // decorator.
      this.structureSpawnDecorator.apply(registryManager, placementCalculator, structureAccessor, chunk, structureTemplateManager, dimension);
   }

   /**
    * Biomes are filled on the calling thread, so the returned future is already complete.
    */
   public CompletableFuture<class_2791> method_38275(class_7138 noiseConfig, class_6748 blender, class_5138 structureAccessor, class_2791 chunk) {
      this.biomePopulator.apply(chunk);
      return CompletableFuture.completedFuture(chunk);
   }

   protected MapCodec<? extends class_2794> method_28506() {
      return CODEC;
   }

   public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk) {
   }

   /**
    * The cast applies to the summed factors before the one is added, so factors 2.5, 1.2 and 0.6
    * sum to 4.3, truncate to 4 and return 5.
    */
   public int method_12104() {
      WRGConfig config = this.getWorld().getConfig();
      return (int)(config.continentFactor() + config.landformFactor() + config.biomeFactor()) + 1;
   }

   /**
    * Columns are filled before aquifers and bedrock, which then work on the filled column.
    * Everything runs synchronously and returns a completed future.
    */
   public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
      this.columnDecorator.apply(chunk);
      this.aquiferDecorator.apply(chunk);
      this.bedrockDecorator.apply(chunk);
      return CompletableFuture.completedFuture(chunk);
   }

   public int method_16398() {
      // A fractional water level is truncated toward zero, so 62.9 gives 62.
      return (int)this.getWorld().getConfig().waterLevel();
   }

   public int method_33730() {
      return 0;
   }

   /**
    * The height is the ceiling of the column's last stratum, whatever heightmap type is requested.
    * An empty strata list makes getLast throw NoSuchElementException.
    */
   public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
      return this.getWorld().generator.getColumn(x, z).getStrata().getLast().getCeil();
   }

   /**
    * Builds the column bottom-up from index 0, one state per unit of stratum depth, and the
    * class_4966 below is created with bottom 0 to match.
    */
   public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
      List<Stratum> strata = this.getWorld().generator.getColumn(x, z).getStrata();
      // The array holds one slot per level from 0 up to the top stratum's ceiling inclusive, so a
      // ceiling of 5 gives 6 slots.
      int max = strata.getLast().getCeil() + 1;
      class_2680[] states = new class_2680[max];
      int y = 0;

      // Stack each stratum's block upwards, one state per unit of depth
      for (Stratum stratum : strata) {
         for(int d = 0; d < stratum.depth; ++d) {
            // Units whose registry is not a RegisteryObject are skipped without advancing y, so
            // the strata above them slide down. With depths 3 and 2 and a ceiling of 5, slots 0 to
            // 4 are written and slot 5 is filled by the loop below.
            if (stratum.getRegistry() instanceof RegisteryObject registryObject) {
               // The block is looked up again in class_7923.field_41175 for every unit of depth,
               // not once per stratum.
               class_2248 block = class_7923.field_41175.method_63535(IdentifierTranslator.getIdentifier(registryObject));
               // MathUtil.min clamps writes at the top slot, so depths summing past the ceiling
               // overwrite the last slot instead of overflowing the array.
               states[MathUtil.min(y, max - 1)] = block.method_9564();
               ++y;
            }
         }
      }

      // Slots above the last unit stacked (the top slot, where the depths are whole numbers) repeat
      // the block below them, so the top block is the top stratum's; with none below, they get the
      // default state of class_2246.field_10340, so the returned array never holds null.
      for(int i = 0; i < states.length; ++i) {
         class_2680 state = states[i];
         if (state == null) {
            states[i] = i > 0 ? states[i - 1] : class_2246.field_10340.method_9564();
         }
      }

      return new class_4966(0, states);
   }

   public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
   }

   /**
    * Returns the process-wide singleton, so every generator instance reads the same configuration
    * and column generator.
    */
   public World getWorld() {
      return World.getInstance();
   }

   public void method_12107(class_3233 region) {
      // Spawning runs only when the settings flag is false, and it is skipped if no biome entry
      // comes back for the chunk's position.
      if (!this.settings.comp_349().comp_480()) {
         class_1923 chunkPos = region.method_33561();
         class_6880<class_1959> registryEntry = region.method_23753(chunkPos.method_8323().method_33096(region.method_31600()));
         if (registryEntry != null) {
            // The random is seeded from region.method_8412() and the chunk's method_8326 and
            // method_8328 values before being passed to class_1948.method_8661 with the biome
            // entry.
            class_2919 chunkRandom = new class_2919(new class_5820(class_6673.method_39001()));
            chunkRandom.method_12661(region.method_8412(), chunkPos.method_8326(), chunkPos.method_8328());
            class_1948.method_8661(region, registryEntry, chunkPos, chunkRandom);
         }

      }
   }
}
