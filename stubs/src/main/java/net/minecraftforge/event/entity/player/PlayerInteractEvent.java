// Stand-in for Forge's PlayerInteractEvent: only the members evdelio calls.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
    public static class LeftClickBlock {
    }
    public static class RightClickBlock {
    }
}
