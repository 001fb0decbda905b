/*
 * Applies server-to-client packets to client state as they arrive. Each handler reads one packet
 * type and either writes its values into a client-side holder (slam and freecam flags, time-stop
 * state, HUD data, entity capabilities, the item kill count) or plays local effects. Handlers that
 * need the world, an entity or the player first look up the current client level or player. If
 * that target is absent, they drop the packet silently rather than keeping it for later. The class
 * holds no state of its own.
 */
package com.evdelio.addon.client.net;

import com.evdelio.addon.client.ClientLevelExpandedContext;
import com.evdelio.addon.client.ModClientEvents;
import com.evdelio.addon.client.PrototypeRenderEvents;
import com.evdelio.addon.client.SlamGroundTiltHandler;
import com.evdelio.addon.client.StressArkHUD;
import com.evdelio.addon.client.TimeStopUtilsWrapped;
import com.evdelio.addon.common.LevelEC;
import com.evdelio.addon.common.capabilities.SoulDominionProvider;
import com.evdelio.addon.common.capabilities.StressShieldProvider;
import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.s2c.S2CAssimilationDataPacket;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamImpactPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamStatePacket;
import com.evdelio.addon.common.net.s2c.S2CSoulDominionSyncPacket;
import com.evdelio.addon.common.net.s2c.S2CStressArkDataPacket;
import com.evdelio.addon.common.net.s2c.S2CStressShieldUpdatePacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopDimensionPacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopStatePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 客户端网络包处理器集合。
 */
public final class ClientPacketHandlers {

    private ClientPacketHandlers() {
    }

    /**
     * Starts the ground tilt effect, plays an impact sound and throws dust from the ground blocks
     * around the impact point; the tilt effect uses the packet's deform radius while the particles
     * use its separate radius field.
     */
    public static void handleSlamImpact(S2CSlamImpactPacket packet) {
        ClientLevel world = Minecraft.m_91087_().f_91073_;
        if (world == null) return;

        Vec3 center = new Vec3(packet.getX(), packet.getY(), packet.getZ());
        SlamGroundTiltHandler.startEffect(center, packet.getGroundDeformRadius());

        // Pitch varies randomly between 0.8 and 1.2 so repeated impacts do not sound identical,
        // and the final false plays the sound without a distance delay.
        world.m_7785_(packet.getX(), packet.getY(), packet.getZ(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.8F + world.f_46441_.m_188501_() * 0.4F, false);

        // At least 30 attempts are made: radius 5 gives 40, while radius 2 would give 16 and is
        // raised to 30.
        int particleCount = Math.max(30, (int) (packet.getRadius() * 8));
        for (int i = 0; i < particleCount; ++i) {
            // Offsets are drawn in a square of side 2r and points outside the circle are skipped,
            // so only about 79% of the attempts spawn anything and the count is an upper bound.
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * packet.getRadius() * 2.0;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * packet.getRadius() * 2.0;
            if (Math.sqrt(offsetX * offsetX + offsetZ * offsetZ) > packet.getRadius()) continue;

            // Half a block below the impact height picks the block the impact landed on; if that
            // block is air, no particle is spawned.
            BlockPos groundPos = BlockPos.m_274561_(packet.getX() + offsetX, packet.getY() - 0.5, packet.getZ() + offsetZ);
            BlockState blockState = world.m_8055_(groundPos);
            if (blockState.m_60795_()) continue;

            // Spawns on the block's top face at its centre, using the hit block's state so the
            // debris matches it, with sideways speed in -1 to 1 and upward speed in 0 to 1.5.
            world.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockState), groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1.0, groundPos.m_123343_() + 0.5, (world.f_46441_.m_188500_() - 0.5) * 2.0, world.f_46441_.m_188500_() * 1.5, (world.f_46441_.m_188500_() - 0.5) * 2.0);
        }
    }

    public static void handleSlamState(S2CSlamStatePacket packet) {
        PrototypeRenderEvents.setClientSlamming(packet.isSlamming());
    }

    public static void handleTimeStopState(S2CTimeStopStatePacket packet) {
        if (packet.isTimeStop()) {
            TimeStopUtilsWrapped.enable(packet.getUser());
        } else {
            TimeStopUtilsWrapped.disable();
        }
    }

    /**
     * Either id may have an empty path, which means there is nothing to add or remove. An id for
     * any dimension other than the one the client is in is ignored.
     */
    public static void handleTimeStopDimension(S2CTimeStopDimensionPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        ClientLevelExpandedContext ctx = (ClientLevelExpandedContext) ((LevelEC) mc.f_91073_).gp$levelECData();

        if (!packet.getToAddDimensionID().m_135815_().isEmpty()) {
            ResourceKey<Level> toAdd = ResourceKey.m_135785_(Registries.f_256858_, packet.getToAddDimensionID());
            if (mc.f_91073_.m_46472_() == toAdd) {
                ctx.currentTimeStopDimension = toAdd;
            }
        }
        // Removal runs after addition, so a packet that names the current dimension in both fields
        // leaves it cleared.
        if (!packet.getToRemoveDimensionID().m_135815_().isEmpty()) {
            ResourceKey<Level> toRemove = ResourceKey.m_135785_(Registries.f_256858_, packet.getToRemoveDimensionID());
            if (mc.f_91073_.m_46472_() == toRemove) {
                ctx.currentTimeStopDimension = null;
            }
        }
    }

    /**
     * Overwrites all four shield fields together; entities without the capability are skipped.
     */
    public static void handleStressShieldUpdate(S2CStressShieldUpdatePacket packet) {
        ClientLevel world = Minecraft.m_91087_().f_91073_;
        if (world == null) return;
        Entity entity = world.m_6815_(packet.getEntityId());
        if (entity == null) return;
        entity.getCapability(StressShieldProvider.CAPABILITY).ifPresent(capability -> {
            capability.setShield(packet.getShield());
            capability.setMaxShield(packet.getMaxShield());
            capability.setExpireTick(packet.getExpireTick());
            capability.setLastHurtTick(packet.getLastHurtTick());
        });
    }

    public static void handleStressArkData(S2CStressArkDataPacket packet) {
        // A negative total capacity is the signal to clear the HUD; zero and above are shown as
        // data.
        if (packet.getTotalCapacity() < 0.0f) {
            StressArkHUD.clearData();
        } else {
            StressArkHUD.onData(packet.getTotalCapacity(), packet.getTotalStress(), packet.getNetworkCount(), packet.getEngineConsumption());
        }
    }

    public static void handleSoulDominionSync(S2CSoulDominionSyncPacket packet) {
        ClientLevel world = Minecraft.m_91087_().f_91073_;
        if (world == null) return;
        Entity entity = world.m_6815_(packet.getEntityId());
        if (entity == null) return;
        entity.getCapability(SoulDominionProvider.CAPABILITY).ifPresent(capability -> {
            capability.setActive(packet.isActive());
            capability.setExpireTick(packet.getExpireTick());
            capability.setLinkedServants(packet.getLinkedServants());
            capability.setRange(packet.getRange());
            capability.setDuration(packet.getDuration());
        });
    }

    public static void handleAssimilationData(S2CAssimilationDataPacket packet) {
        // The kill count is stored on the local player through the item's helper and is dropped
        // when no player exists yet.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            PrototypeItem.setAssimilationKills(player, packet.getKills());
        }
    }

    public static void handleSetFreecam(S2CSetFreecamPacket packet) {
        ModClientEvents.freecamActive = packet.isActive();
    }

    /**
     * Occasionally spawns block particles for a crater block during the first ten ticks of its lifetime.
     */
    public static void spawnCraterBreakParticles(Level level, BlockPos pos, BlockState originalState, int maxLifetime, int lifetime) {
        // Elapsed ticks are maxLifetime minus lifetime, and the 1-in-3 roll gives roughly three
        // bursts over those ten ticks if this is called once per tick. Each burst sits at a random
        // point across the block's horizontal area at mid-height, with sideways drift of at most
        // 0.15 and upward speed below 0.5.
        if (originalState.m_245147_() && maxLifetime - lifetime < 10 && level.f_46441_.m_188503_(3) == 0) {
            level.m_7106_(
                new BlockParticleOption(ParticleTypes.f_123794_, originalState),
                pos.m_123341_() + level.f_46441_.m_188500_(),
                pos.m_123342_() + 0.5,
                pos.m_123343_() + level.f_46441_.m_188500_(),
                (level.f_46441_.m_188500_() - 0.5) * 0.3,
                level.f_46441_.m_188500_() * 0.5,
                (level.f_46441_.m_188500_() - 0.5) * 0.3
            );
        }
    }
}
