// Stand-in for Minecraft's AbstractClientPlayer: only the members evdelio calls.
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
