// Stand-in for Minecraft's BeaconBlockEntity: only the members evdelio calls.
package net.minecraft.world.level.block.entity;

public class BeaconBlockEntity {
}
