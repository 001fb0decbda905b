// Stand-in for Forge's CapabilityManager: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
