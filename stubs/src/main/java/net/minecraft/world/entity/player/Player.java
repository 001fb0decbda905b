// Stand-in for Minecraft's Player: only the members evdelio calls.
package net.minecraft.world.entity.player;

public class Player {
}
