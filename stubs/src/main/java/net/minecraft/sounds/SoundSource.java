// Stand-in for Minecraft's SoundSource: the sound categories evdelio plays in.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, NEUTRAL, PLAYERS, BLOCKS
}
