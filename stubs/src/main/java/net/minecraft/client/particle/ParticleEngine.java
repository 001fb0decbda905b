// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers, ticks and draws them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    private ClientLevel level;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleRenderType, RenderType> sheets = new HashMap<>();

    // Host only: the engine with the providers the mods registered (sprites are not loaded).
    public ParticleEngine(Map<ParticleType<?>, SpriteParticleRegistration<?>> registrations) {
        registrations.forEach((type, registration) -> providers.put(type, registration.m_107405_(new SpriteSet() { })));
    }

    // setLevel: a new level starts with no particles.
    public void m_107342_(ClientLevel level) {
        if (this.level != level) {
            this.level = level;
            particles.clear();
        }
    }

    // createParticle: only particles of a type that is its own options (simple types) have providers here.
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider provider = options instanceof ParticleType<?> type ? providers.get(type) : null;
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    // tick
    public void m_107388_() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(particle -> !particle.m_107276_());
    }

    // Host only: draws each particle into a buffer named after its sheet.
    public void render(Camera camera, float partialTick, MultiBufferSource buffers) {
        for (Particle particle : particles) {
            particle.m_5744_(buffers.m_6299_(sheet(particle.m_7556_())), camera, partialTick);
        }
    }

    private RenderType sheet(ParticleRenderType type) {
        return sheets.computeIfAbsent(type, t -> RenderType.m_173215_("particle[" + t + "]", null, null, 256, false, false,
                RenderType.CompositeState.m_110628_().m_110691_(false)));
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107405_(SpriteSet sprites);
    }
}
