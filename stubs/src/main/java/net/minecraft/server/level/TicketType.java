// Stand-in for Minecraft's TicketType: only the members evdelio calls.
package net.minecraft.server.level;

public class TicketType<T> {
}
