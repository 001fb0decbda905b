// Stand-in for Minecraft's LivingEntity: only the members evdelio calls.
package net.minecraft.world.entity;

public class LivingEntity {
}
