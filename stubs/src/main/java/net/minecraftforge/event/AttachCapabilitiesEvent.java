// Stand-in for Forge's AttachCapabilitiesEvent: only the members evdelio calls.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent {
}
