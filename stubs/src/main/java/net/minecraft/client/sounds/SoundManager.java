// Stand-in for Minecraft's SoundManager: only the members evdelio calls.
package net.minecraft.client.sounds;

public class SoundManager {
}
