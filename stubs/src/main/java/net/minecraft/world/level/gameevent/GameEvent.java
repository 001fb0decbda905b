// Stand-in for Minecraft's GameEvent: only the members evdelio calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    // SHRIEK
    public static final GameEvent f_223701_ = new GameEvent("shriek", 32);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + ", " + notificationRadius + "}";
    }
}
