// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: only the members evdelio calls.
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket {
}
