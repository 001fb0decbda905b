// Stand-in for Forge's ServerStoppingEvent: only the members evdelio calls.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
