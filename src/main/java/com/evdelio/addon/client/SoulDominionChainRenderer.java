/*
 * Draws a scrolling chain strip from the local player to each of their linked servants once per
 * frame. The render event handler reads the player's Soul Dominion capability, finds living
 * entities inside its range whose IDs are in the linked list, and hands each pair to drawChain.
 * drawChain builds one four-vertex quad between the two bodies' mid-heights, widened sideways
 * relative to the view, with texture coordinates that shift with game time. vertex writes a single
 * corner with fixed brightness, overlay and normal. The shared buffer is flushed after all chains
 * are queued.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.capabilities.SoulDominionProvider;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders Soul Dominion chains connecting the player to their linked servants.
 * The chain texture scrolls over time.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT)
public class SoulDominionChainRenderer {

    private static final ResourceLocation CHAIN_TEXTURE =
            new ResourceLocation("evdelio", "textures/entity/soul_dominion/chain.png");

    private static final RenderType RENDER_TYPE = RenderType.m_110443_(CHAIN_TEXTURE, false);

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per render stage, so without this check the chains would be drawn
        // several times each frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(SoulDominionProvider.CAPABILITY).ifPresent(dom -> {
            if (!dom.isActive()) return;
            if (dom.getLinkedServants().isEmpty()) return;

            Camera camera = event.getCamera();
            Vec3 camPos = camera.m_90583_();
            PoseStack poseStack = event.getPoseStack();

            // Use BufferSource — flushed right after the chains are drawn
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
            // The consumer is fetched only after the capability and servant checks pass, so
            // nothing is queued or flushed on frames with no chains.
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RENDER_TYPE);

            float partialTick = event.getPartialTick();
            Level level = player.m_9236_();
            long gameTime = level.m_46467_();

            // Render a chain for each linked servant
            AABB searchBox = player.m_20191_().m_82400_(dom.getRange());
            // Only servants inside the player's bounding box grown by dom.getRange() are
            // considered, so a linked servant beyond that range gets no chain even though it stays
            // linked.
            java.util.List<LivingEntity> linkedEntities = level.m_6443_(LivingEntity.class, searchBox,
                    e -> e.m_6084_() && dom.getLinkedServants().contains(e.m_20148_()));

            for (LivingEntity servant : linkedEntities) {
                drawChain(poseStack, vertexConsumer, camPos, player, servant, partialTick, gameTime);
            }

            bufferSource.m_109912_(RENDER_TYPE);
        });
    }

    private static void drawChain(PoseStack poseStack, VertexConsumer vertexConsumer, Vec3 camPos,
                                   LivingEntity startEntity, LivingEntity endEntity, float partialTick, long gameTime) {

        // Each endpoint is computed per axis from partialTick and two position values, then raised
        // by half of m_20206_, so the chain attaches at mid-body rather than at the feet.
        Vec3 start = new Vec3(
                Mth.m_14139_(partialTick, startEntity.f_19854_, startEntity.m_20185_()),
                Mth.m_14139_(partialTick, startEntity.f_19855_, startEntity.m_20186_()) + startEntity.m_20206_() / 2.0F,
                Mth.m_14139_(partialTick, startEntity.f_19856_, startEntity.m_20189_())
        );

        Vec3 end = new Vec3(
                Mth.m_14139_(partialTick, endEntity.f_19854_, endEntity.m_20185_()),
                Mth.m_14139_(partialTick, endEntity.f_19855_, endEntity.m_20186_()) + endEntity.m_20206_() / 2.0F,
                Mth.m_14139_(partialTick, endEntity.f_19856_, endEntity.m_20189_())
        );

        // Paired with the closing call at the end of the method so the camera translation applies
        // only to this chain.
        poseStack.m_85836_();

        // Translate into camera-relative space
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        Vec3 offset = end.m_82546_(start);
        // Scaling by -1 turns camPos minus start into start minus camPos, the direction from the
        // camera to the chain's start.
        Vec3 sight = camPos.m_82546_(start).m_82490_(-1.0);
        
        // Calculate a perpendicular axis for the chain "thickness"
        Vec3 sideOffset = offset.m_82537_(sight).m_82541_().m_82490_(0.25);

        // The texture shifts 0.06 units per tick; at gameTime 100 and partialTick 0.5 this gives
        // -6.03.
        float uvStart = -((float) gameTime + partialTick) * 0.06f;
        // The texture repeats twice per block of chain length, so a 3-block chain spans u values
        // from uvStart to uvStart + 6.
        float uvEnd = (float) (offset.m_82553_() * 2.0) + uvStart;

        // Draw the chain quad
        PoseStack.Pose pose = poseStack.m_85850_();
        // Corners go start+side, start-side, end-side, end+side so they trace the quad's outline;
        // v is 0 on one edge and 1 on the other, giving a total width of 0.5 blocks.
        vertex(vertexConsumer, pose, start.m_82549_(sideOffset), uvStart, 0.0F);
        vertex(vertexConsumer, pose, start.m_82549_(sideOffset.m_82490_(-1.0)), uvStart, 1.0F);
        vertex(vertexConsumer, pose, end.m_82549_(sideOffset.m_82490_(-1.0)), uvEnd, 1.0F);
        vertex(vertexConsumer, pose, end.m_82549_(sideOffset), uvEnd, 0.0F);

        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, Vec3 vec3, float u, float v) {
        consumer.m_252986_(pose.m_252922_(), (float) vec3.m_7096_(), (float) vec3.m_7098_(), (float) vec3.m_7094_())
                .m_193479_(-1)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880) // Full brightness
                .m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
