// Stand-in for Minecraft's DamageSource: only the members evdelio calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}
