// Stand-in for Minecraft's SpriteSet: only the members evdelio reaches.
package net.minecraft.client.particle;

public interface SpriteSet {
}
