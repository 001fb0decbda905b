// Stand-in for Minecraft's MobEffectInstance: only the members evdelio calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
