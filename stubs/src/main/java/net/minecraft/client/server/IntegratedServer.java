// Stand-in for Minecraft's IntegratedServer: only the members evdelio calls.
package net.minecraft.client.server;

public class IntegratedServer {
}
