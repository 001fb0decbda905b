// Stand-in for Forge's RegisterGuiOverlaysEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent {
}
