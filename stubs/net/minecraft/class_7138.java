// Stand-in for Minecraft's NoiseConfig (net.minecraft.world.gen.noise.NoiseConfig); no vanilla noise is kept.
package net.minecraft;

public class class_7138 {
}
