// Stand-in for Minecraft's ChatListener: only the members evdelio calls.
package net.minecraft.client.multiplayer.chat;

public class ChatListener {
    // Delayed chat messages are not modelled.
    public void m_240688_() {
    }
}
