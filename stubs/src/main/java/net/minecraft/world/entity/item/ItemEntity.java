// Stand-in for Minecraft's ItemEntity: only the members evdelio calls.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
