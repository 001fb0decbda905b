// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: only the members evdelio calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket {
}
