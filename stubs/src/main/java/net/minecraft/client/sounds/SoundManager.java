// Stand-in for Minecraft's SoundManager: no audio, only whether sound is paused.
package net.minecraft.client.sounds;

public class SoundManager {
    private boolean paused;

    public void m_120389_(boolean gamePaused) {
    }

    public void m_120391_() {
        paused = true;
    }

    public void m_120407_() {
        paused = false;
    }
}
