// Stand-in for Minecraft's IntegratedServer: only the members evdelio reaches.
package net.minecraft.client.server;

public class IntegratedServer {
}
