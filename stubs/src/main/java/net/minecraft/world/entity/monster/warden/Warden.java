// Stand-in for Minecraft's Warden: only the members evdelio calls.
package net.minecraft.world.entity.monster.warden;

public class Warden {
}
