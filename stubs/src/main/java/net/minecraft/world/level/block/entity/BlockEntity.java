// Stand-in for Minecraft's BlockEntity: only the members evdelio calls.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
