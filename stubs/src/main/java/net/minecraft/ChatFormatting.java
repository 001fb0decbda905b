// Stand-in for Minecraft's ChatFormatting: only the members evdelio calls.
package net.minecraft;

public class ChatFormatting {
}
