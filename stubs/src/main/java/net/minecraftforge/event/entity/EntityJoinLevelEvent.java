// Stand-in for Forge's EntityJoinLevelEvent: only the members evdelio calls.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
