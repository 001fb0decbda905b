// Stand-in for Forge's LivingFallEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent {
}
