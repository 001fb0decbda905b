// Stand-in for Forge's ICapabilityProvider: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
