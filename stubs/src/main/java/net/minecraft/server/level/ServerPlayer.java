// Stand-in for Minecraft's ServerPlayer: only the members evdelio calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
