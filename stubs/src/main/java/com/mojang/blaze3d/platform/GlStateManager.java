// Stand-in for Minecraft's GlStateManager: only the members evdelio calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static class DestFactor {
    }
    public static class SourceFactor {
    }
}
