// Stand-in for Minecraft's KeyboardHandler: only the members evdelio calls.
package net.minecraft.client;

public class KeyboardHandler {
    // The game checks its debug-crash key chord here; the stand-in has none.
    public void m_90931_() {
    }
}
