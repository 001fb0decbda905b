// Stand-in for Minecraft's GameTestAssertException: only the members evdelio calls.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
