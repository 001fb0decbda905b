// Stand-in for Minecraft's MobEffect: only the members evdelio calls.
package net.minecraft.world.effect;

public class MobEffect {
}
