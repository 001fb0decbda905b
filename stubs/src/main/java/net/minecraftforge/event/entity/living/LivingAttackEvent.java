// Stand-in for Forge's LivingAttackEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent {
}
