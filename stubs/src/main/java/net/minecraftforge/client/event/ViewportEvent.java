// Stand-in for Forge's ViewportEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class ViewportEvent {
    public static class ComputeCameraAngles {
    }
}
