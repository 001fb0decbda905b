// Stand-in for Forge's ForgeCapabilities: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public class ForgeCapabilities {
}
