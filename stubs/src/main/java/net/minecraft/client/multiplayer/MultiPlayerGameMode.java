// Stand-in for Minecraft's MultiPlayerGameMode: only the members evdelio calls.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
