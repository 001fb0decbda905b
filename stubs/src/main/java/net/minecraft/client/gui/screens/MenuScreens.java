// Stand-in for Minecraft's MenuScreens: only the members evdelio calls.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
