// Stand-in for Minecraft's ClientLevel: only the members evdelio calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
