// Stand-in for Minecraft's TextureSheetParticle: only the members evdelio calls.
package net.minecraft.client.particle;

public class TextureSheetParticle {
}
