// Stand-in for Minecraft's MobEffects: only the members evdelio calls.
package net.minecraft.world.effect;

public class MobEffects {
}
