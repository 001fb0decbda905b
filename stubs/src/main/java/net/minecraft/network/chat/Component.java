// Stand-in for Minecraft's Component: only the members evdelio calls.
package net.minecraft.network.chat;

public class Component {
    public static class Serializer {
    }
}
