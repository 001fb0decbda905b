// Stand-in for Minecraft's AbstractVillager: only the members evdelio calls.
package net.minecraft.world.entity.npc;

public class AbstractVillager {
}
