// Stand-in for Minecraft's Connection: the network connection handed to onDataPacket (one process here).
package net.minecraft.network;

public class Connection {
}
