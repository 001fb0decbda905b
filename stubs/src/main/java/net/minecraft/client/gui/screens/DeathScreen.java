// Stand-in for Minecraft's DeathScreen: only the members evdelio calls.
package net.minecraft.client.gui.screens;

public class DeathScreen {
}
