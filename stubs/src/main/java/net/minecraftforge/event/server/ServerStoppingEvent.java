// Stand-in for Forge's ServerStoppingEvent: only the members evdelio calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
}
