// Stand-in for Minecraft's Tutorial: only the members evdelio calls.
package net.minecraft.client.tutorial;

public class Tutorial {
}
