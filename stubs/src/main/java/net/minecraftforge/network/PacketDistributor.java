// Stand-in for Forge's PacketDistributor: only the members evdelio calls.
package net.minecraftforge.network;

public class PacketDistributor {
    public static class TargetPoint {
    }
}
