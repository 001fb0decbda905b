// Stand-in for Minecraft's FriendlyByteBuf: only the members evdelio calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
