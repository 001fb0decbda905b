// Stand-in for Minecraft's EquipmentSlot: only the members evdelio calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
