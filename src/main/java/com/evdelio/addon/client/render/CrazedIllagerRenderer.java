/*
 * Draws every Mob it is registered for with the crazed illager model, baked from that model's
 * layer, under one fixed texture, with a shadow radius of 0.5.
 */
package com.evdelio.addon.client.render;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Renders the Crazed Illager and the Crazed Illager Servant with one model and texture. */
public class CrazedIllagerRenderer extends MobRenderer<Mob, CrazedIllagerModel<Mob>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("evdelio", "textures/entity/crazed_illager.png");

    public CrazedIllagerRenderer(EntityRendererProvider.Context context) {
        super(context, new CrazedIllagerModel<>(context.m_174023_(CrazedIllagerModel.LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Mob entity) {
        // The texture does not depend on the entity, so every mob drawn by this renderer looks the
        // same.
        return TEXTURE;
    }
}
