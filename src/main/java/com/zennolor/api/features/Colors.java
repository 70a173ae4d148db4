/*
 * Packs RGB or RGBA components, or a hex string, into one 32-bit ARGB int, and exposes named
 * opaque colors built with it at class initialization.
 */
package com.zennolor.api.features;

public class Colors {

    /**
     * Layout is alpha in bits 24-31, then red, green, blue; each component is masked to its low 8
     * bits, so 256 becomes 0 and -1 becomes 255 instead of spilling into a neighbour. Example:
     * pack(255, 0, 0, 255) gives 0xFFFF0000, which is negative as a Java int because the alpha bit
     * is the sign bit.
     */
    public static int pack(int r, int g, int b, int a) {
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF) << 0);
    }
    /**
     * The three-argument form fixes alpha at 255, so every color made through it is fully opaque.
     */
    public static int pack(int r, int g, int b){ return pack(r, g, b, 255); }
    /**
     * Integer.decode accepts decimal, 0x, 0X or # forms and throws NumberFormatException on
     * anything else or on values beyond int range, such as an eight-digit #FFFFFFFF; only the low
     * 24 bits are used and alpha is always 255. Example: "#FF8800" gives red 255, green 136, blue
     * 0.
     */
    public static int pack(String hex) {
        int i = Integer.decode(hex);
        return Colors.pack((i >> 16) & 255, (i >> 8) & 255, i & 255);
    }

    /**
     * Every constant below goes through the opaque three-argument pack; some names share identical
     * values, such as lavender and whiteLavender, so comparing packed ints cannot tell those names
     * apart.
     */
    public static final int ghostWhite = pack(248, 248, 255);
    public static final int ivory = pack(255, 255, 240);
    public static final int floralWhite = pack(255, 250, 240);
    public static final int lavender = pack(230, 230, 250);
    public static final int black = pack(0, 0,0);
    public static final int darkGrey = pack(50, 50,50);
    public static final int grey = pack(122, 122, 122);
    public static final int light_grey = pack(160, 160, 160);
    public static final int bright_grey = pack(195, 195, 195);
    public static final int darkOliveGreen = pack(33, 42, 18);
    public static final int fern = pack(113, 188, 120);
    public static final int fernGreen = pack(79, 121, 66);
    public static final int sapGreen = pack(80, 125, 42);
    public static final int limeGreen = pack(74, 80, 0);
    public static final int linen = pack(250, 240, 230);
    public static final int vibrantBlue = pack(0, 191, 255);
    public static final int lightBlue = pack(173, 216, 230);
    public static final int pastelBlue = pack(174, 198, 207);
    public static final int darkPastelBlue = pack(119, 158, 203);
    public static final int riverBlue = pack(66, 71, 74);
    public static final int vibrantYellow = pack(255, 247,0);
    public static final int lightYellow = pack(255, 250,205);
    public static final int pastelYellow = pack(253, 253,150);
    public static final int darkYellow = pack(255, 216,0);
    public static final int prairieYellow = pack(175, 203,14);
    public static final int vibrantRed = pack(200, 8, 21);
    public static final int lightRed = pack(255, 0, 0);
    public static final int pastelRed = pack(255, 105, 97);
    public static final int darkPastelRed = pack(194, 59, 34);
    public static final int vibrantGreen = pack(118, 255,122);
    public static final int lightGreen = pack(0, 255,127);
    public static final int pastelGreen = pack(111, 222,111);
    public static final int darkPastelGreen = pack(3, 192,60);
    public static final int vibrantOrange = pack(255, 165, 0);
    public static final int lightOrange = pack(255, 218, 185);
    public static final int pastelOrange = pack(255, 179,91);
    public static final int darkPastelOrange = pack(155, 144, 0);
    public static final int vibrantPink = pack(247, 127,190);
    public static final int lightPink = pack(250, 218, 221);
    public static final int pastelPink = pack(255, 209, 220);
    public static final int darkPastelPink = pack(221, 160, 221);
    public static final int vibrantPurple = pack(105, 53,156);
    public static final int lightPurple = pack(177, 156, 217);
    public static final int pastelPurple = pack(179, 158, 158);
    public static final int darkPastelPurple = pack(150, 111, 214);
    public static final int lilac = pack(200, 162, 200);
    public static final int richLilac = pack(182, 102, 210);
    public static final int brightLavender = pack(191, 148, 228);
    public static final int deepLavender = pack(244, 187, 255);
    public static final int darkLavender = pack(115, 79, 150);
    public static final int whiteLavender = pack(230, 230, 250);
    public static final int blueLavender = pack(204, 204, 255);
    public static final int pinkLavender = pack(255, 240, 245);
    public static final int light_brown = pack(122, 106, 79);
    public static final int brown = pack(127, 76, 36);
    public static final int dark_brown = pack(105, 61, 31);
    public static final int deep_brown = pack(84, 46, 26);
}
