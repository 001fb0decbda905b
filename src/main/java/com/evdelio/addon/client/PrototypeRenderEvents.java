/*
 * Client-side Forge event handlers that drive the local player's prototype movement abilities and
 * their visuals. On each client tick START they cache sprint and WASD input into
 * ClientWallRunState, may start sprinting automatically, and settle the wall normal, with a grace
 * period. On END they detect a jump press, update the visual wall roll, and send wall input, jump
 * charge, slam cancel, wall jump-off and flight-forward packets to the server. The roll quaternion
 * built on ticks is read by the camera and player-render handlers, which tilt the view and the
 * model; other handlers draw a textured body overlay and extend the item tooltip. All state lives
 * in static fields shared by these handlers, so they assume a single local player.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.c2s.C2SCancelSlamPacket;
import com.evdelio.addon.common.net.c2s.C2SFlightInputPacket;
import com.evdelio.addon.common.net.c2s.C2SJumpChargePacket;
import com.evdelio.addon.common.net.c2s.C2SWallInputPacket;
import com.evdelio.addon.common.net.c2s.C2SWallJumpOffPacket;
import com.evdelio.addon.common.utils.WallUtil;
import com.evdelio.addon.config.ModConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PrototypeRenderEvents {

    /**
     * Texture that onRenderPlayer uses to redraw the whole player model as an overlay while the
     * prototype is worn.
     */
    private static final ResourceLocation PROTOTYPE_TEXTURE =
        new ResourceLocation("evdelio", "textures/entity/prototype.png");

    /**
     * Wall normal used by the visuals; rewritten each END tick by updateClientWallState, and its
     * squared length against 0.5 decides whether a jump press cancels a slam or jumps off the
     * wall.
     */
    private static Vec3 clientWallNormal = Vec3.f_82478_;
    /**
     * Current smoothed roll rotation; read by the camera and model handlers and moved toward the
     * target by slerpWallRotation each END tick.
     */
    private static Quaternionf clientWallQuat = new Quaternionf();
    private static Quaternionf clientWallQuatTarget = new Quaternionf();
    /**
     * Countdown after leaving a wall: while positive, the target stays identity and slerp keeps
     * easing back; at zero both quaternions are hard reset.
     */
    private static int clientWallRecoveryTicks = 0;
    /**
     * Edge flag so the recovery countdown is loaded only once per departure from the wall, not on
     * every off-wall tick.
     */
    private static boolean clientWasWallRunning = false;

    // 客户端蓄力状态
    private static int clientChargeTicks = 0;
    // 上次发送给服务端的蓄力值（用于判断是否需要发送释放包）
    private static int lastSentCharge = 0;

    /** 客户端跳跃键状态（用于边沿检测） */
    private static boolean prevJumpDown = false;

    /** 俯冲状态，由 setClientSlamming 设置，供粒子渲染决策 */
    private static boolean clientSlamming = false;

    /**
     * Ticks left before another auto-sprint attempt; set to 10 after an attempt and decremented on
     * each START tick.
     */
    private static int autoSprintCooldown = 0;

    /**
     * Only writes the flag; the END tick reads it, together with the chest prototype check, to
     * decide whether to spawn slam trail particles.
     */
    public static void setClientSlamming(boolean slamming) {
        clientSlamming = slamming;
    }

    @SubscribeEvent
    @SuppressWarnings("null")
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player, both phases do nothing.
        if (mc.f_91074_ == null) return;
        Player player = mc.f_91074_;

        // START caches input before END uses it, and returns early so the END-only logic does not
        // run twice per tick.
        if (event.phase == TickEvent.Phase.START) {
            // ── 缓存奔跑 + 移动输入，自动奔跑，墙跑意图检测 ──
            ClientWallRunState.tickSprintRetain();
            // Counts as sprinting if the sprint key is held or the player is already sprinting.
            ClientWallRunState.sprintDown = mc.f_91066_.f_92091_.m_90857_()
                || player.m_20142_();

            // 每 tick 检测移动输入（W/A/S/D）
            float fwd = mc.f_91066_.f_92085_.m_90857_() ? 1f : mc.f_91066_.f_92087_.m_90857_() ? -1f : 0f;
            // Forward wins over back when both are held; strafe is summed, so holding both side
            // keys cancels to 0.
            float strafe = 0f;
            if (mc.f_91066_.f_92086_.m_90857_()) strafe += 1f;
            if (mc.f_91066_.f_92088_.m_90857_()) strafe -= 1f;
            ClientWallRunState.forwardInput = fwd;
            ClientWallRunState.strafeInput = strafe;

            // 每 tick 检测：持有原型 + 向前移动 + 没有奔跑 + 在地面 + 没按潜行 → 发送奔跑包
            if (PrototypeItem.hasAnyPrototype(player)
                && fwd > 0.0f
                && !mc.f_91066_.f_92091_.m_90857_()
                && !player.m_20142_()
                && player.m_20096_()
                && !mc.f_91066_.f_92090_.m_90857_()
                && !player.m_21255_()
                && !ClientWallRunState.isActive()
                && autoSprintCooldown <= 0
                && player.m_36324_().m_38702_() > 6
            ) {
                // The guard above also requires a food value above 6. The server is sent
                // START_SPRINTING and the client sets sprinting locally, so both sides agree at
                // once; the cooldown stops a resend every tick while the state catches up.
                ClientPacketListener connection = mc.m_91403_();
                if (connection != null) {
                    connection.m_104955_(new ServerboundPlayerCommandPacket(mc.f_91074_, ServerboundPlayerCommandPacket.Action.START_SPRINTING));
                }
                player.m_6858_(true);
                autoSprintCooldown = 10; // 10 tick 冷却
            }
            // The decrement comes after the check, so after an attempt on tick T the cooldown
            // reads 9 at the end of T and passes the check again at T+10.
            if (autoSprintCooldown > 0) autoSprintCooldown--;

            // 墙跑意图检测（含宽限期）
            boolean sprintRetainValid = ClientWallRunState.sprintDown || player.m_20142_() || ClientWallRunState.shouldSprint();
            boolean hasPrototype = PrototypeItem.hasAnyPrototype(player);
            // Probes for a wall within 0.5; null means none was found.
            Vec3 wallDir = WallUtil.getWallDirection(player, 0.5);
            // A wall was found, so its normal is stored and the grace counter is zeroed.
            // Otherwise, while graceTicks is still positive, the old normal is kept and tickGrace
            // counts down; in every other case the normal is cleared.
            if (sprintRetainValid && hasPrototype && !player.m_21255_() && !player.m_20069_() && wallDir != null) {
                ClientWallRunState.wallNormal = wallDir;
                ClientWallRunState.graceTicks = 0;
            } else if (sprintRetainValid && hasPrototype && !player.m_21255_() && ClientWallRunState.graceTicks > 0) {
                ClientWallRunState.tickGrace();
            } else {
                ClientWallRunState.wallNormal = Vec3.f_82478_;
                ClientWallRunState.graceTicks = 0;
            }
            // 潜行键中断 → 立即清除 wallNormal，不等 grace period
            if (ClientWallRunState.isActive() && mc.f_91066_.f_92090_.m_90857_()) {
                ClientWallRunState.wallNormal = Vec3.f_82478_;
                ClientWallRunState.graceTicks = 0;
            }
            return;
        }
        // ── END phase ──
        if (event.phase != TickEvent.Phase.END) return;

        // Detect jump keybind
        boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
        // Rising edge: true only on the first tick the jump key is down, so holding it fires the
        // packets below once.
        boolean wasPressed = jumpDown && !prevJumpDown;
        prevJumpDown = jumpDown;

        // === 墙跑旋转状态更新（仅客户端视觉效果）===
        updateClientWallState(player);

        // === 跳跃键按下且不在墙上 → 取消俯冲 ===
        if (wasPressed && clientWallNormal.m_82556_() < 0.5) {
            // The two thresholds are complementary, so each press sends exactly one of the
            // cancel-slam and jump-off packets.
            ModNetwork.CHANNEL.sendToServer(new C2SCancelSlamPacket());
        }
        // OR: jump pressed while wall-running → actively jump off wall
        if (wasPressed && clientWallNormal.m_82556_() >= 0.5) {
            ModNetwork.CHANNEL.sendToServer(new C2SWallJumpOffPacket());
        }
        // Send wall input state to server (throttled to every 2 ticks when active)
        boolean clientWallRunning = ClientWallRunState.isActive();
        // While wall running, input goes out on even ticks of the player's tick counter. If the
        // current normal has been cleared during grace, the stored last normal is sent instead;
        // only its x and z components travel.
        if (clientWallRunning) {
            if (player.f_19797_ % 2 == 0) {
                float fwd = mc.f_91066_.f_92085_.m_90857_() ? 1f : mc.f_91066_.f_92087_.m_90857_() ? -1f : 0f;
                float strafe = 0f;
                if (mc.f_91066_.f_92086_.m_90857_()) strafe += 1f;
                if (mc.f_91066_.f_92088_.m_90857_()) strafe -= 1f;
                Vec3 wn = ClientWallRunState.wallNormal.m_82556_() >= 0.5
                    ? ClientWallRunState.wallNormal : ClientWallRunState.lastWallNormal;
                ModNetwork.CHANNEL.sendToServer(new C2SWallInputPacket(
                    fwd, strafe, true, wn.f_82479_, wn.f_82481_));
            }
        } else {
            // When not wall running, an inactive packet is repeated every 5 ticks, not sent just
            // once on the transition.
            if (player.f_19797_ % 5 == 0) {
                ModNetwork.CHANNEL.sendToServer(new C2SWallInputPacket(0, 0, false, 0, 0));
            }
        }
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        // Charging needs a prototype in the chest slot specifically, while the wall logic above
        // accepts any prototype.
        boolean hasPrototype = PrototypeItem.isPrototype(chest);

        // Charging is allowed on ground OR in water
        boolean inWater = player.m_20069_()
            || player.m_9236_().m_6425_(player.m_20183_()).m_205070_(FluidTags.f_13131_);

        // No charging while fall flying. With the key held in the air, the counter is neither
        // raised nor reset.
        if (jumpDown && hasPrototype && (!player.m_21255_())) {
            if (player.m_20096_() || inWater) {
                // Grows only on the ground or in water, capped at 60: holding jump for 70 ground
                // ticks leaves 60.
                clientChargeTicks = Math.min(clientChargeTicks + 1, 60);
            }

            // Handle network sending
            if (clientChargeTicks > 0) {
                float fwd = player.f_20902_;
                // The first packet carries charge 1 and the horizontal speed; later packets every
                // 5 ticks carry the real count and speed 0.
                if (lastSentCharge == 0) {
                    // First charge tick: send start packet
                    Vec3 vel = player.m_20184_();
                    // Horizontal speed ignores y: a velocity of (3, y, 4) gives 5.
                    double clientHSpeed = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
                    ModNetwork.CHANNEL.sendToServer(new C2SJumpChargePacket(1, fwd, jumpDown, clientHSpeed));
                    lastSentCharge = 1;
                } else if (player.f_19797_ % 5 == 0) {
                    // Throttled charge updates (every 5 ticks)
                    ModNetwork.CHANNEL.sendToServer(new C2SJumpChargePacket(clientChargeTicks, fwd, jumpDown, 0));
                    lastSentCharge = clientChargeTicks;
                }
            }
        } else if (!jumpDown) {
            // A release packet goes out only if a start was sent, but the local counter is zeroed
            // on every tick the key is up.
            if (lastSentCharge > 0) {
                // Jump key released — send release packet
                ModNetwork.CHANNEL.sendToServer(new C2SJumpChargePacket(0, player.f_20902_, false, 0));
                lastSentCharge = 0;
            }
            clientChargeTicks = 0;
        }

        // 俯冲粒子(客户端视觉):俯冲期间每 tick，整个身体拉出拖尾粒子
        if (hasPrototype && clientSlamming) {
            // 紫色尘埃 + 火焰火花
            spawnBodyTrailParticles(player,
                new org.joml.Vector3f(0.35f, 0.03f, 0.35f), 0.35f,
                net.minecraft.core.particles.ParticleTypes.f_123744_, -0.5);
            // 暗红尘埃尾巴（无火花）
            spawnBodyTrailParticles(player,
                new org.joml.Vector3f(0.15f, 0.015f, 0.015f), 0.35f,
                null, -0.5);
        }

        // 滑翔时同步前进输入（W 键）给服务端
        if (hasPrototype && player.m_21255_()) {
            int tick = player.f_19797_;
            // 检测 W 键
            boolean forwardDown = mc.f_91066_.f_92085_.m_90857_();
            // Only the forward key counts; holding back sends 0, not -1.
            float forwardVal = forwardDown ? 1f : 0f;

            // 客户端先更新本地状态
            PrototypeItem.setFlightForward(player, forwardVal);

            // 节流发送 C2S 包（每 3 tick ~6.7/s）
            if (tick % 3 == 0) {
                // The local state is set first, every tick, for immediate client behaviour; the
                // server copy is refreshed only on every third tick.
                ModNetwork.CHANNEL.sendToServer(new C2SFlightInputPacket(forwardVal));
            }
        } else if (player.m_21255_() && player.f_19797_ % 3 == 0) {
            // 未穿原型但在滑翔时定期清零，让服务端知道没有前进输入
            ModNetwork.CHANNEL.sendToServer(new C2SFlightInputPacket(0f));
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        // Adds the smoothed wall roll to the camera. Under 1 degree it is skipped, so a small
        // leftover slerp error does not tilt the view.
        float rollDeg = quatRollDeg(clientWallQuat);
        if (Math.abs(rollDeg) < 1f) return;
        event.setRoll(event.getRoll() + rollDeg);
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        // The wall-run roll is the local player's own
        if (event.getEntity() != Minecraft.m_91087_().f_91074_) return;
        // Same 1-degree cutoff as the camera, so model and view start and stop tilting together.
        float rollDeg = quatRollDeg(clientWallQuat);
        if (Math.abs(rollDeg) < 1f) return;
        // Model part rotations are in radians, so the degrees are converted with the same factor
        // used when building the target quaternion.
        float rollRad = rollDeg * Mth.f_14130_;
        PlayerModel<AbstractClientPlayer> p = event.getRenderer().m_7200_();
        // The roll is added to the z rotation of six model parts, tilting them all by the same
        // angle.
        p.f_102808_.f_104205_ += rollRad;
        p.f_102810_.f_104205_ += rollRad;
        p.f_102811_.f_104205_ += rollRad;
        p.f_102812_.f_104205_ += rollRad;
        p.f_102813_.f_104205_ += rollRad;
        p.f_102814_.f_104205_ += rollRad;
    }

    /**
     * LOWEST priority makes this run after other handlers of the post-render event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPlayer(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();
        PlayerModel<AbstractClientPlayer> model =
            event.getRenderer().m_7200_();

        // 拟态胸甲带有来源物品时跳过
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        // A mimic chest piece that has a non-empty source stack draws no overlay.
        if (chestStack.m_41720_() instanceof PrototypeMimicItem) {
            ItemStack source = PrototypeMimicItem.getSourceStack(chestStack);
            if (!source.m_41619_()) return;
        }

        boolean hasInChest = PrototypeItem.isPrototype(chestStack);
        if (!hasInChest) return; // 没穿原型时不渲染标记

        // Push and pop keep the body transform and scale from leaking into later rendering.
        poseStack.m_85836_();
        // 绑定到身体 → 标记跟随身体旋转
        model.f_102810_.m_104299_(poseStack);
        // Shifts the pose relative to the body pivot, then scales it uniformly by 1.8, so the
        // overlay sits larger than the base model.
        poseStack.m_85837_(0, 0.25, -0.15);
        poseStack.m_85841_(1.8F, 1.8F, 1.8F);
        // The last argument is taken from the chest stack, so the overlay's glint follows that
        // item.
        var consumer = ItemRenderer.m_115211_(buffer,
            RenderType.m_110446_(PROTOTYPE_TEXTURE), false, chestStack.m_41790_());
        // Redraws the full model with the prototype texture, white tint, full alpha and no damage
        // overlay.
        model.m_7695_(poseStack, consumer, packedLight,
            OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!PrototypeItem.isPrototype(event.getItemStack())) return;

        Player player = event.getEntity();
        // Tooltips can be built with no player, and kill counts come from the player, so nothing
        // is added then.
        if (player == null) return;

        int kills = PrototypeItem.getAssimilationKills(player);
        List<Component> tooltip = event.getToolTip();

        // The kill count is passed as an argument to the translatable line.
        tooltip.add(Component.m_237110_("info.evdelio.prototype.assimilation", kills));

        // Holding Shift shows the detailed ability list; otherwise a single hint line is added.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("\u5f53\u524d\u5df2\u89e3\u9501\u80fd\u529b\uff1a"));

            // 同化（点亮）
            tooltip.add(Component.m_237113_("\u540c\u5316").m_130940_(ChatFormatting.RED));

            // 自由奔跑
            tooltip.add(Component.m_237113_("\u81ea\u7531\u5954\u8dd1").m_130940_(ChatFormatting.RED));

            // 精灵之速等级 (1/3, 2/3, 3/3)
            int tier = PrototypeItem.getAssimilationTier(kills);
            // Tier 0 or 1 gives 1/3, tier 2 gives 2/3, and any higher tier gives 3/3.
            String speedSuffix = tier <= 1 ? "1/3" : tier == 2 ? "2/3" : "3/3";
            tooltip.add(Component.m_237113_("\u7cbe\u7075\u4e4b\u901f(" + speedSuffix + ")").m_130940_(ChatFormatting.RED));

            // 滑翔
            boolean hasGlide = PrototypeItem.hasFlight(kills);
            // Red marks an unlocked ability and dark gray a locked one; the thresholds come from
            // PrototypeItem or from the literal kill counts below.
            tooltip.add(Component.m_237113_("\u6ed1\u7fd4").m_130940_(hasGlide ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

            // 子弹俯冲
            boolean hasSlam = PrototypeItem.hasSlam(kills);
            tooltip.add(Component.m_237113_("\u5b50\u5f39\u4fef\u51b2").m_130940_(hasSlam ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

            // 动能吸收（30+）
            tooltip.add(Component.m_237113_("\u52a8\u80fd\u5438\u6536").m_130940_(kills >= 30 ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

            // 烈焰屏障（200+）
            tooltip.add(Component.m_237113_("\u70c8\u7130\u5c4f\u969c").m_130940_(kills >= 200 ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

            // 皮下护甲（150+）
            int nextMilestone = PrototypeItem.getNextImmunityMilestone(kills);
            // The next milestone is shown only once the 150-kill ability is unlocked.
            tooltip.add(kills >= 150
                ? Component.m_237113_("\u76ae\u4e0b\u62a4\u7532  \u4e0b\u6b21\u8fdb\u5316\uff1a" + nextMilestone + "\u51fb\u6740").m_130940_(ChatFormatting.RED)
                : Component.m_237113_("\u76ae\u4e0b\u62a4\u7532").m_130940_(ChatFormatting.DARK_GRAY));

            // 数值
            int multPercent = Math.round((PrototypeItem.getDamageMultiplier(kills) - 1.0f) * 100);
            // The multiplier is shown as a rounded percent above 1: a multiplier of 1.25 prints
            // 25. The bonus damage is rounded to a whole number.
            int bonusDamage = Math.round(PrototypeItem.getBonusMagicDamage(kills));
            int immunityThreshold = PrototypeItem.getDamageImmunityThreshold(kills);
            // Below 150 kills the threshold is computed but left out of the text.
            String immunitySuffix = kills >= 150 ? "  \u4f24\u5bb3\u514d\u75ab\uff1a" + immunityThreshold : "";
            tooltip.add(Component.m_237113_("\u653b\u51fb\u529b\u52a0\u6210\uff1a+" + multPercent + "%  \u75c5\u6bd2\u9644\u52a0\u4f24\u5bb3\uff1a+" + bonusDamage + immunitySuffix)
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            MutableComponent hint = Component.m_237113_("\u5f53\u524d\u5df2\u89e3\u9501\u80fd\u529b\uff1a").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_("\u6309\u4f4f ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("Shift").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" \u67e5\u770b\u8be6\u60c5").m_130940_(ChatFormatting.GRAY));
            tooltip.add(hint);
        }
    }

    /**
     * 更新墙跑时的客户端视角滚转（仅视觉），离墙后按配置的恢复时间回正。
     */
    private static void updateClientWallState(Player player) {
        // Uses the same wall conditions as the START tick but without grace or shouldSprint, so
        // the visual roll can drop before the wall-run state does.
        Minecraft mc = Minecraft.m_91087_();
        boolean sprinting = mc.f_91066_.f_92091_.m_90857_() || player.m_20142_();
        boolean hasPrototype = PrototypeItem.hasAnyPrototype(player);
        Vec3 wallDir = WallUtil.getWallDirection(player, 0.5);
        boolean onWall = sprinting && hasPrototype && !player.m_21255_()
            && !player.m_20069_() && wallDir != null;

        if (onWall) {
            clientWallNormal = wallDir;
            float rollDeg = computeWallRollDeg(player, wallDir);
            // The config limit clamps the roll symmetrically: a computed 50 degrees with a limit
            // of 30 becomes 30.
            float limit = (float) (double) ModConfig.WALL_ROTATION_LIMIT.get();
            rollDeg = Mth.m_14036_(rollDeg, -limit, limit);
            clientWallQuatTarget = new Quaternionf().rotationZ(rollDeg * Mth.f_14130_);
            clientWasWallRunning = true;
            clientWallRecoveryTicks = 0;
        } else {
            clientWallNormal = Vec3.f_82478_;
            if (clientWasWallRunning) {
                // Loaded only on the tick the wall is left. A recovery of N ticks eases toward
                // identity for N ticks before snapping; a recovery of 0 snaps on the very next
                // off-wall tick.
                clientWallRecoveryTicks = ModConfig.WALL_RECOVERY_TICKS.get();
                clientWasWallRunning = false;
            }

            if (clientWallRecoveryTicks > 0) {
                clientWallRecoveryTicks--;
                clientWallQuatTarget = new Quaternionf(); // identity
            } else {
                // Reset complete
                clientWallQuatTarget = new Quaternionf();
                // The hard reset also returns before slerp, so an off-wall player with no recovery
                // left costs nothing per tick.
                clientWallQuat = new Quaternionf();
                return;
            }
        }

        // Smooth interpolation via SLERP
        slerpWallRotation();
    }

    /**
     * Flattens the look vector and normalizes it, falling back to +z when the player looks
     * straight up or down. The wall normal is then projected on the horizontal perpendicular and
     * turned into an angle with asin: a normal along that perpendicular gives 90 degrees, a wall
     * straight ahead or behind gives 0.
     */
    private static float computeWallRollDeg(Player player, Vec3 wallDir) {
        Vec3 lookH = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_);
        double len = lookH.m_82553_();
        if (len > 0.001) lookH = lookH.m_82490_(1.0 / len);
        else lookH = new Vec3(0, 0, 1);

        // Perpendicular to the flattened look: a look of (0,0,1) gives (1,0,0).
        Vec3 right = new Vec3(lookH.f_82481_, 0, -lookH.f_82479_);
        double side = wallDir.f_82479_ * right.f_82479_ + wallDir.f_82481_ * right.f_82481_;
        // Clamping keeps asin in its domain even if the wall direction is not unit length.
        side = Mth.m_14008_(side, -1.0, 1.0);
        return (float) Math.toDegrees(Math.asin(side));
    }

    /**
     * Extracts rotation about z: for rotationZ(θ), w = cos(θ/2) and z = sin(θ/2), so the atan2
     * reduces to θ, and the degrees come back unchanged.
     */
    private static float quatRollDeg(Quaternionf q) {
        float w = q.w, x = q.x, y = q.y, z = q.z;
        double roll = Math.atan2(2.0 * (w*z + x*y), 1.0 - 2.0 * (y*y + z*z));
        return (float) Math.toDegrees(roll);
    }

    /**
     * If the dot product is negative, the target is negated in place so slerp takes the shorter
     * arc. Near-equal rotations snap to the target, which also finishes the approach; otherwise
     * each tick keeps a (1 − t) share of the remaining angle, so t = 0.25 leaves 75 percent.
     */
    private static void slerpWallRotation() {
        float dot = clientWallQuat.w * clientWallQuatTarget.w
            + clientWallQuat.x * clientWallQuatTarget.x
            + clientWallQuat.y * clientWallQuatTarget.y
            + clientWallQuat.z * clientWallQuatTarget.z;
        if (dot < 0) {
            clientWallQuatTarget.set(-clientWallQuatTarget.x, -clientWallQuatTarget.y,
                -clientWallQuatTarget.z, -clientWallQuatTarget.w);
            dot = -dot;
        }
        if (Math.abs(dot) > 0.9999f) {
            clientWallQuat.set(clientWallQuatTarget);
        } else {
            float t = (float) (double) ModConfig.WALL_ROTATION_SPEED.get();
            clientWallQuat.slerp(clientWallQuatTarget, t);
        }
    }

    /** 在身体各挂点生成粒子尾迹，沿速度反方向拉出 */
    private static void spawnBodyTrailParticles(Player p, org.joml.Vector3f color, float size,
            net.minecraft.core.particles.ParticleOptions sparkType, double trailLen) {
        // The player's random source drives particle jitter.
        RandomSource r = p.m_217043_();
        Vec3 vel = p.m_20184_();
        // 玩家右向（水平）
        float yawRad = p.m_146908_() * Mth.f_14130_;
        // Horizontal side vector from yaw: a yaw of 0 gives (-1, 0, 0).
        Vec3 right = new Vec3(-Mth.m_14089_(yawRad), 0, -Mth.m_14031_(yawRad));
        // {右偏移, 高度} = 身体各挂点
        double[][] anchors = {
            {-0.35, 0.85},
            {+0.35, 0.85},
            {-0.25, 1.75},
            {+0.25, 1.75},
            {-0.20, 0.15},
            {+0.20, 0.15}
        };
        // Six anchors times five dust particles gives 30 dust per call, plus six sparks when a
        // spark type is given; the slam calls this twice per tick.
        for (double[] a : anchors) {
            // 挂点当前世界坐标（按速度向后偏移）
            double px = p.m_20185_() + right.f_82479_ * a[0] + vel.f_82479_ * trailLen;
            double pz = p.m_20189_() + right.f_82481_ * a[0] + vel.f_82481_ * trailLen;
            double py = p.m_20186_() + a[1] + vel.f_82480_ * trailLen;
            // 沿速度反方向喷长尾迹（身体在动时能看见明显拖尾）
            for (int i = 0; i < 5; i++) {
                // Jitters each dust position by up to ±0.1 on every axis.
                double jx = px + (r.m_188500_() - 0.5) * 0.2;
                double jy = py + (r.m_188500_() - 0.5) * 0.2;
                double jz = pz + (r.m_188500_() - 0.5) * 0.2;
                // 初始速度：沿后向拉长尾 + 微小随机散开
                double vx = -vel.f_82479_ * 0.6 + (r.m_188500_() - 0.5) * 0.1;
                double vy = -0.03 + (r.m_188500_() - 0.5) * 0.05;
                double vz = -vel.f_82481_ * 0.6 + (r.m_188500_() - 0.5) * 0.1;
                p.m_9236_().m_7106_(new net.minecraft.core.particles.DustParticleOptions(color, size),
                    jx, jy, jz, vx, vy, vz);
            }
            // The second slam call passes null, so that dust layer gets no sparks.
            if (sparkType != null) {
                p.m_9236_().m_7106_(sparkType, px, py, pz,
                    (r.m_188500_() - 0.5) * 0.15, 0.05, (r.m_188500_() - 0.5) * 0.15);
            }
        }
    }
}
