// Stand-in for Minecraft's Gui: the in-game HUD; counts its ticks.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    protected final Minecraft minecraft;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_193832_(boolean paused) {
        if (!paused) {
            tickCount++;
        }
    }

    // Drops the debug overlay's cached chunk data; there is none here.
    public void m_93091_() {
    }
}
