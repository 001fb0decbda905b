// Stand-in for Minecraft's Tutorial: only the members evdelio calls.
package net.minecraft.client.tutorial;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.HitResult;

public class Tutorial {
    // The tutorial hints are not modelled.
    public void m_120578_(ClientLevel level, HitResult hit) {
    }
}
