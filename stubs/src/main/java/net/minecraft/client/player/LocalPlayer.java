// Stand-in for Minecraft's LocalPlayer: only the members evdelio calls.
package net.minecraft.client.player;

public class LocalPlayer {
}
