// Stand-in for Forge's NetworkHooks: only the members evdelio calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
