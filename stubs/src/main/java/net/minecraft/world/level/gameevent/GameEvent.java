// Stand-in for Minecraft's GameEvent: only the members evdelio calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
}
