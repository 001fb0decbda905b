// Stand-in for Forge's EntityAttributeCreationEvent: only the members evdelio calls.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
