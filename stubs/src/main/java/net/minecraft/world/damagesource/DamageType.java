// Stand-in for Minecraft's DamageType: only the members evdelio calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
