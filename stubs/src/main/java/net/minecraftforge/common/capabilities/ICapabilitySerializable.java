// Stand-in for Forge's ICapabilitySerializable: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> {
}
