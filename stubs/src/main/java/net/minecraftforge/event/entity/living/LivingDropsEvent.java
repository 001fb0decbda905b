// Stand-in for Forge's LivingDropsEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent {
}
