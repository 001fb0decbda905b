// Stand-in for Forge's RegisterItemDecorationsEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class RegisterItemDecorationsEvent {
}
