// Stand-in for Forge's RegisterCapabilitiesEvent: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {
}
