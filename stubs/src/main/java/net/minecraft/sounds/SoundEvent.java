// Stand-in for Minecraft's SoundEvent: only the members evdelio calls.
package net.minecraft.sounds;

public class SoundEvent {
}
