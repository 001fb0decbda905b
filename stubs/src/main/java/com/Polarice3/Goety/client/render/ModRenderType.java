// Stand-in for Goety's ModRenderType: only the members evdelio calls.
package com.Polarice3.Goety.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.RenderType;

// Named render types; drawing with them does nothing.
public class ModRenderType {
    public static final RenderType DRAGON_RAYS_QUADS = new RenderType("goety:dragon_rays_quads",
            DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {});

    public static final ParticleRenderType PARTICLE_ADDITIVE = new ParticleRenderType() {
        @Override
        public String toString() {
            return "goety:particle_additive";
        }
    };
}
