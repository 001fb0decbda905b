// Stand-in for Minecraft's ServerboundPlayerCommandPacket: only the members evdelio calls.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerCommandPacket {
    public static class Action {
    }
}
