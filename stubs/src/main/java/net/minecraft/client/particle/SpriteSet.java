// Stand-in for Minecraft's SpriteSet: only the members evdelio calls.
package net.minecraft.client.particle;

public class SpriteSet {
}
