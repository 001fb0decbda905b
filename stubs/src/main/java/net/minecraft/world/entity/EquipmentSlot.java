// Stand-in for Minecraft's EquipmentSlot: only the members evdelio calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
