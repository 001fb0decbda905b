// Stand-in for Minecraft's RenderType: a named render type; buffers for it do nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 2097152, true, true, () -> {}, () -> {});
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 2097152, true, false, () -> {}, () -> {});

    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110451_() {
        return SOLID;
    }

    // Energy swirl: the texture scrolled by (u, v).
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        // u and v are dropped, so this swirl never scrolls, unlike the one Minecraft builds.
        return textured("energy_swirl", texture);
    }

    public static RenderType m_110431_(ResourceLocation texture) {
        return textured("armor_cutout_no_cull", texture);
    }

    public static RenderType m_110443_(ResourceLocation texture, boolean outline) {
        return textured("entity_translucent", texture);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return textured("entity_cutout", texture);
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Named with its texture, as a frame's listing shows it.
        String texture = state.states.stream().filter(s -> s instanceof RenderStateShard.TextureStateShard)
                .map(s -> s.toString().substring("texture".length())).findFirst().orElse("");
        // The texture is appended to the name, so a type named particle with a texture shard
        // becomes "particle[texture]"; Minecraft keeps the name as given.
        return new RenderType(name + texture, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }

    private static RenderType textured(String name, ResourceLocation texture) {
        // Each call builds a new instance, so two calls for one texture give separate keys in a
        // buffer map; Minecraft caches the armor cutout, entity cutout and entity translucent
        // types per texture.
        return new RenderType(name + "[" + texture + "]", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
                256, true, false, () -> {}, () -> {});
    }

    // The list of state shards a composite render type is made of.
    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard shard) {
                states.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard shader) {
                return add(shader);
            }

            public CompositeStateBuilder m_173290_(RenderStateShard.TextureStateShard texture) {
                return add(texture);
            }

            public CompositeStateBuilder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                return add(transparency);
            }

            public CompositeStateBuilder m_110661_(RenderStateShard.CullStateShard cull) {
                return add(cull);
            }

            public CompositeStateBuilder m_110663_(RenderStateShard.DepthTestStateShard depthTest) {
                return add(depthTest);
            }

            public CompositeStateBuilder m_110671_(RenderStateShard.LightmapStateShard lightmap) {
                return add(lightmap);
            }

            public CompositeStateBuilder m_110677_(RenderStateShard.OverlayStateShard overlay) {
                return add(overlay);
            }

            public CompositeStateBuilder m_110687_(RenderStateShard.WriteMaskStateShard writeMask) {
                return add(writeMask);
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states));
            }
        }
    }
}
