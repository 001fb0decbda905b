// Stand-in for Minecraft's PlayerRenderer: the renderer of a player, with its player model, and Forge's events around it.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ResourceLocation skin;

    // The wide (Steve) or slim (Alex) player model, from the client's model layers.
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        // No render layers, such as armour, held items or the cape, are added here, unlike
        // Minecraft's renderer.
        super(context, new PlayerModel<>(context.m_174023_(new ModelLayerLocation(
                new ResourceLocation(slim ? "player_slim" : "player"), "main")), slim), 0.5F);
        this.skin = new ResourceLocation(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Always the default Steve or Alex texture, unlike Minecraft, which returns the player's
        // own skin.
        return skin;
    }

    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, poseStack, buffers, packedLight))) {
            return;
        }
        super.m_7392_(player, entityYaw, partialTick, poseStack, buffers, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, poseStack, buffers, packedLight));
    }
}
