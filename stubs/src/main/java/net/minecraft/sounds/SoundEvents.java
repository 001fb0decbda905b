// Stand-in for Minecraft's SoundEvents: only the members evdelio calls.
package net.minecraft.sounds;

public class SoundEvents {
}
