// Stand-in for Forge's RenderGuiOverlayEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent {
    public static class Post {
    }
}
