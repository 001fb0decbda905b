// Stand-in for Minecraft's ServerLevel: only the members evdelio calls.
package net.minecraft.server.level;

public class ServerLevel {
}
