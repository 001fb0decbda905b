// Stand-in for Forge's InputEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key {
    }
}
