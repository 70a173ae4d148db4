package torveno.api.block.render;

/**
 * Colour tables for tinted blocks. Colours are packed ARGB ints, as Colors.pack makes them.
 */
public class TintUtil {
    /**
     * The first half of the table runs from dry to base and the second from base to wet. With
     * size 1 the table holds dry only.
     */
    public static int[] buildBlendMap(int base, int dry, int wet, int size) {
        int[] map = new int[size];
        for (int i = 0; i < size; i++) {
            float t = size == 1 ? 0f : (float) i / (size - 1);
            map[i] = t < 0.5f ? blend(dry, base, t * 2f) : blend(base, wet, (t - 0.5f) * 2f);
        }
        return map;
    }

    /**
     * Each entry is base with strength of a gradient from overlayA to overlayB laid over it.
     */
    public static int[] buildOverlayMap(int base, int overlayA, int overlayB, int size, float strength) {
        int[] map = new int[size];
        for (int i = 0; i < size; i++) {
            float t = size == 1 ? 0f : (float) i / (size - 1);
            map[i] = blend(base, blend(overlayA, overlayB, t), strength);
        }
        return map;
    }

    /**
     * Mixes each channel, alpha included: t 0 gives a and t 1 gives b.
     */
    public static int blend(int a, int b, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 255;
            int cb = (b >>> shift) & 255;
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }
}
