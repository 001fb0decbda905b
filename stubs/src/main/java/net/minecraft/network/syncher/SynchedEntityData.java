// Stand-in for Minecraft's SynchedEntityData: only the members evdelio calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
