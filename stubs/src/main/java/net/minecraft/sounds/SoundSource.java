// Stand-in for Minecraft's SoundSource: only the members evdelio calls.
package net.minecraft.sounds;

public class SoundSource {
}
