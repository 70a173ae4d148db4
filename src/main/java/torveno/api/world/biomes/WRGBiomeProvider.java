package torveno.api.world.biomes;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zennolor.World;
import com.zennolor.api.terrain.Biome;
import com.zennolor.registeries.WorldRegistries;

import java.util.stream.Stream;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

import torveno.api.registry.registerables.IdentifierTranslator;
import torveno.api.registry.registerables.WRGBiome;

/**
 * Biome source wrg_api:wrg_biome. Biomes come from the loaded World, so the preset LevelWriter
 * writes ("minecraft:overworld") is only kept for encoding.
 */
public class WRGBiomeProvider extends class_1966 {
   public static final MapCodec<WRGBiomeProvider> CODEC = RecordCodecBuilder.mapCodec((instance) -> {
      return instance.group(class_2960.field_25139.fieldOf("preset").forGetter((provider) -> {
         return provider.preset;
      })).apply(instance, instance.stable(WRGBiomeProvider::new));
   });
   /**
    * The biome registry of the running server, set by InitiationHandler.initServer.
    */
   public static class_2378<class_1959> biomes;
   private static final class_2960 fallback = class_2960.method_60655("minecraft", "plains");
   private final class_2960 preset;

   public WRGBiomeProvider(class_2960 preset) {
      this.preset = preset;
   }

   @Override
   protected MapCodec<? extends class_1966> method_28442() {
      return CODEC;
   }

   /**
    * Every biome registered with the World's registry, as biome registry entries.
    */
   @Override
   protected Stream<class_6880<class_1959>> method_49494() {
      return WorldRegistries.BIOMES.getEntries().values().stream().map(WRGBiomeProvider::getEntry).distinct();
   }

   /**
    * x and z are biome coordinates (a quarter of block coordinates); the noise sampler is not
    * used and may be null.
    */
   @Override
   public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
      return getEntry(World.getInstance().generator.getBiome(x << 2, z << 2));
   }

   /**
    * A WRGBiome.Key names its registry biome through getBiomeKey; any other biome by its id and
    * name. Ids the registry does not hold fall back to minecraft:plains.
    */
   private static class_6880<class_1959> getEntry(Biome biome) {
      class_2960 id = biome instanceof WRGBiome.Key key ? IdentifierTranslator.getIdentifier(key.getBiomeKey()) : IdentifierTranslator.getIdentifier(biome);
      if (!biomes.method_10250(id)) {
         id = fallback;
      }
      return biomes.method_47983(biomes.method_63535(id));
   }
}
