// Stand-in for Forge's ScreenEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class ScreenEvent {
    public static class Closing {
    }
    public static class Opening {
    }
    public static class Render {
        public static class Pre {
        }
    }
}
