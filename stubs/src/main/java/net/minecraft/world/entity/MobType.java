// Stand-in for Minecraft's MobType: only the members evdelio calls.
package net.minecraft.world.entity;

public class MobType {
}
