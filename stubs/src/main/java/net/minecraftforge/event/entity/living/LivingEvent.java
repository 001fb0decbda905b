// Stand-in for Forge's LivingEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent {
    public static class LivingTickEvent {
    }
}
