// Stand-in for Minecraft's InBedChatScreen: only the members evdelio calls.
package net.minecraft.client.gui.screens;

public class InBedChatScreen {
}
