// Stand-in for Minecraft's Monster: only the members evdelio calls.
package net.minecraft.world.entity.monster;

public class Monster {
}
