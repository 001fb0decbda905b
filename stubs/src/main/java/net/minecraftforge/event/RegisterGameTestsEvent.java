// Stand-in for Forge's RegisterGameTestsEvent: only the members evdelio calls.
package net.minecraftforge.event;

public class RegisterGameTestsEvent {
}
