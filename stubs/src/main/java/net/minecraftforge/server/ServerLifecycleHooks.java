// Stand-in for Forge's ServerLifecycleHooks: only the members evdelio calls.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
