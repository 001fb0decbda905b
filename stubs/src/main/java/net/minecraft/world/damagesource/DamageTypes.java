// Stand-in for Minecraft's DamageTypes: only the members evdelio calls.
package net.minecraft.world.damagesource;

public class DamageTypes {
}
