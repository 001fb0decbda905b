// Stand-in for Minecraft's TooltipFlag: only the members evdelio calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    // The plain (non-advanced) tooltip mode.
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
