// Stand-in for Minecraft's FastColor: packed colour helpers.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        /** color: packs alpha, red, green, blue (0-255 each). */
        public static int m_13660_(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }
}
