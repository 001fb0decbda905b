// Stand-in for Forge's PlayerEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    public static class PlayerLoggedInEvent {
    }
    public static class PlayerLoggedOutEvent {
    }
}
