// Stand-in for Minecraft's RespawnAnchorBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class RespawnAnchorBlock {
}
