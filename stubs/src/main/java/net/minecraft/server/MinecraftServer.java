// Stand-in for Minecraft's MinecraftServer: only the members evdelio calls.
package net.minecraft.server;

public class MinecraftServer {
}
