// Stand-in for Minecraft's Villager: only the members evdelio calls.
package net.minecraft.world.entity.npc;

public class Villager {
}
