// Stand-in for Minecraft's Screen: only the members evdelio calls.
package net.minecraft.client.gui.screens;

public class Screen {
}
