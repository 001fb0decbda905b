// Stand-in for Minecraft's DifficultyInstance: only the members evdelio calls.
package net.minecraft.world;

public class DifficultyInstance {
}
