// Stand-in for Forge's RegisterParticleProvidersEvent: only the members evdelio calls.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent {
}
