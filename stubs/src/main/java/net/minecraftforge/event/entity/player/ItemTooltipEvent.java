// Stand-in for Forge's ItemTooltipEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent {
}
