// Stand-in for Minecraft's GameType: only the members evdelio calls.
package net.minecraft.world.level;

public class GameType {
}
