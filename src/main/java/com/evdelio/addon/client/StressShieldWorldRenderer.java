/*
 * Draws a ring of glowing, slowly spinning shards around the local player while the player's
 * stress-shield capability is active and unexpired. Once per frame, in the
 * after-translucent-blocks stage, it reads shield and max shield to get a fill ratio, which sets
 * how many shards orbit and how opaque they are. onRenderLevel works out each shard's orbit
 * position in camera-relative space and its rotation, then renderCrossedQuads emits two crossed
 * textured quads through vertex. All shards go into one buffer of the custom SHARD_GLOW render
 * type, which is flushed at the end of the frame's pass.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.capabilities.StressShieldProvider;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StressShieldWorldRenderer {
    private static final ResourceLocation SHARD_TEXTURE = new ResourceLocation("textures/entity/wither/wither_armor.png");

    // Custom blend state: SRC_ALPHA for RGB, ONE for alpha
    private static final RenderStateShard.TransparencyStateShard CUSTOM_TRANSLUCENT =
            new RenderStateShard.TransparencyStateShard("stress_shard_translucent",
                    () -> {
                        RenderSystem.enableBlend();
                        RenderSystem.blendFuncSeparate(
                                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                        );
                    },
                    () -> {
                        RenderSystem.disableBlend();
                        RenderSystem.defaultBlendFunc();
                    });

    // Always pass depth test (renders over everything)
    private static final RenderStateShard.DepthTestStateShard ALWAYS_DEPTH =
            new RenderStateShard.DepthTestStateShard("always", 519);

    /**
     * Render type shared by every shard: textured, blended, unculled so both faces of each quad
     * show, and writing colour but not depth so shards never hide each other or later geometry.
     */
    private static final RenderType SHARD_GLOW = RenderType.m_173215_(
            "stress_shard_glow",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            false,                 // affectsCrumbling
            true,                  // sortOnUpload
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172703_))
                    .m_173290_(new RenderStateShard.TextureStateShard(SHARD_TEXTURE, false, false))
                    .m_110685_(CUSTOM_TRANSLUCENT)
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110663_(ALWAYS_DEPTH)
                    .m_110671_(new RenderStateShard.LightmapStateShard(true))
                    .m_110677_(new RenderStateShard.OverlayStateShard(true))
                    .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
                    .m_110691_(false)
    );

    /**
     * Half the side length of each shard quad, so each quad is 0.6 blocks across.
     */
    private static final float HALF_SIZE = 0.3F;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage each frame; filtering to one stage keeps the shards from
        // being drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // A player without the capability yields null here and draws nothing.
        IStressShield cap = player.getCapability(StressShieldProvider.CAPABILITY).orElse(null);
        if (cap == null || !cap.isActive()) return;

        long gameTime = player.m_9236_().m_46467_();
        // An expire tick of zero or less means no expiry; with expire tick 1000, the shards vanish
        // from game time 1001 on even if the capability still says active.
        if (cap.getExpireTick() > 0 && gameTime > cap.getExpireTick()) return;

        // Guarding maxShield > 0 avoids dividing by zero; the ratio is capped at 1 so overfilled
        // shields draw like full ones.
        float shieldRatio = cap.getMaxShield() > 0 ? Math.min(cap.getShield() / cap.getMaxShield(), 1.0F) : 0;
        if (shieldRatio <= 0) return;

        // Maps the ratio to 1..12 shards: ratio 0.05 gives 1, 0.5 gives 1 + 5 = 6, 1.0 gives 12.
        int count = 1 + (int)(shieldRatio * 11);
        float pt = event.getPartialTick();
        // Adding the partial tick makes the animation time advance smoothly between ticks, not in
        // steps.
        float time = player.f_19797_ + pt;
        float orbitRadius = 2.2f;

        // Interpolates between the previous-tick and current position by the partial tick so the
        // ring follows the player without jitter.
        double baseX = Mth.m_14139_(pt, player.f_19854_, player.m_20185_());
        double baseY = Mth.m_14139_(pt, player.f_19855_, player.m_20186_()) + player.m_20206_() * 0.5;
        double baseZ = Mth.m_14139_(pt, player.f_19856_, player.m_20189_());

        PoseStack poseStack = event.getPoseStack();
        // The world's shared buffer source; the shards are flushed from it explicitly at the end.
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(SHARD_GLOW);

        // The pose stack at this stage is relative to the camera, so each shard's world position
        // is offset by the camera position before translating.
        double camX = event.getCamera().m_90583_().f_82479_;
        double camY = event.getCamera().m_90583_().f_82480_;
        double camZ = event.getCamera().m_90583_().f_82481_;

        for (int i = 0; i < count; i++) {
            // Push/pop around each shard stops its translation and rotations from accumulating
            // into the next shard.
            poseStack.m_85836_();

            // Spreads shards evenly round the circle and drifts the whole ring by 0.6 degrees per
            // tick; with 4 shards the base angles are 0, 90, 180 and 270.
            float angle = (float) i / count * 360.0F + time * 0.6F;
            // Vertical bob of up to ±0.3 blocks, phase-shifted by 0.7 radians per shard so they
            // don't rise and fall together.
            float bobY = (float) Math.sin(time * 0.12F + i * 0.7F) * 0.3F;

            double ox = baseX + Math.cos(Math.toRadians(angle)) * orbitRadius;
            double oy = baseY + bobY;
            double oz = baseZ + Math.sin(Math.toRadians(angle)) * orbitRadius;
            poseStack.m_85837_(ox - camX, oy - camY, oz - camZ);

            // Continuous rotation
            poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 0.6F + i * 37f));
            // The two rotation rates differ per axis and per shard index, so no two shards tumble
            // in step.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(time * 0.3F + i * 53f));

            // Opacity runs from 0.4 to 0.8 with the ratio; at ratio 0.5 it is 0.6.
            float alpha = Math.min(1.0f, 0.4f + shieldRatio * 0.4f);

            // Scrolling UVs — change each shard + over time to show different texture regions
            float uOff = (i * 0.13f + time * 0.01f) % 1.0f;
            // The modulo keeps both offsets in [0, 1), since both inputs are never negative.
            float vOff = (i * 0.07f + time * 0.005f) % 1.0f;

            renderCrossedQuads(poseStack, buffer, alpha, uOff, vOff);

            poseStack.m_85849_();
        }
        // Draws the batched shards now, while this stage's camera pose is in effect, rather than
        // leaving them for a later flush.
        bufferSource.m_109912_(SHARD_GLOW);
    }

    /**
     * Each shard is two perpendicular quads sharing a centre. Each samples a 0.25 by 0.25 window
     * of the texture at (uOff, vOff); the second window is shifted 0.5 in u, so the two faces show
     * different regions.
     */
    private static void renderCrossedQuads(PoseStack poseStack, VertexConsumer buffer, float alpha, float uOff, float vOff) {
        var matrix = poseStack.m_85850_().m_252922_();
        var normal = poseStack.m_85850_().m_252943_();

        float s = HALF_SIZE;

        // Quad 1: XY plane
        // UVs scroll based on uOff/vOff — shows different parts of the texture
        vertex(matrix, normal, buffer, -s, -s, 0, uOff, vOff, alpha);
        vertex(matrix, normal, buffer, -s, s, 0, uOff, vOff + 0.25f, alpha);
        vertex(matrix, normal, buffer, s, s, 0, uOff + 0.25f, vOff + 0.25f, alpha);
        vertex(matrix, normal, buffer, s, -s, 0, uOff + 0.25f, vOff, alpha);

        // Quad 2: ZY plane, perpendicular to Quad 1
        vertex(matrix, normal, buffer, 0, -s, -s, uOff + 0.5f, vOff, alpha);
        vertex(matrix, normal, buffer, 0, s, -s, uOff + 0.5f, vOff + 0.25f, alpha);
        vertex(matrix, normal, buffer, 0, s, s, uOff + 0.75f, vOff + 0.25f, alpha);
        vertex(matrix, normal, buffer, 0, -s, s, uOff + 0.75f, vOff, alpha);
    }

    /**
     * Writes one full vertex in the order the render type's vertex format expects: position
     * through the pose matrix, a fixed light-blue tint with alpha scaled to 0..255, UV, no
     * overlay, the packed light value 0xF000F0 so shards stay bright regardless of local light,
     * and an upward normal shared by every vertex.
     */
    private static void vertex(Matrix4f m, Matrix3f n, VertexConsumer buffer,
                               float x, float y, float z, float u, float v, float alpha) {
        buffer.m_252986_(m, x, y, z)
                .m_6122_(76, 153, 255, (int)(alpha * 255))
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(n, 0, 1, 0)
                .m_5752_();
    }
}
