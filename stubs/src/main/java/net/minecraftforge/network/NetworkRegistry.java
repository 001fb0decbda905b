// Stand-in for Forge's NetworkRegistry: only the members evdelio calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
