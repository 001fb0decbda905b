// Stand-in for Forge's AddReloadListenerEvent: only the members evdelio calls.
package net.minecraftforge.event;

public class AddReloadListenerEvent {
}
