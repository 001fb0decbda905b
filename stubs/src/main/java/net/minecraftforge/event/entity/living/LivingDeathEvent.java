// Stand-in for Forge's LivingDeathEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
