// Stand-in for Forge's CapabilityToken: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public class CapabilityToken {
}
