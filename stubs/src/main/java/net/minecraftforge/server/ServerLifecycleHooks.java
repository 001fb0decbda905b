// Stand-in for Forge's ServerLifecycleHooks: only the members evdelio calls.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    @Nullable
    private static MinecraftServer currentServer;

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    // Called by the host when its server starts and after it has stopped.
    public static void handleServerAboutToStart(MinecraftServer server) {
        // Only records the server; no event is fired.
        currentServer = server;
    }

    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) {
            currentServer = null;
        }
    }
}
