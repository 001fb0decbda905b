// Stand-in for Minecraft's MutableComponent: only the members evdelio calls.
package net.minecraft.network.chat;

public class MutableComponent {
}
