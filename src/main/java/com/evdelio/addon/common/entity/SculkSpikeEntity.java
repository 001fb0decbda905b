/*
 * Spike that, once per m_8119_ call, pulls a bound living target to its own m_20182_, raises a
 * synced RISE value from 0 to 1 over the first RISE_DURATION calls, and removes itself when life
 * counts down to 0. The target is held both as a reference and as a UUID, and getBindTarget looks
 * the UUID up again when the reference is missing, such as after a load.
 */
package com.evdelio.addon.common.entity;

import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SRepositionPacket;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Sculk spike that rises over its first ticks and holds a bound target in place
 * for as long as it lives.
 */
public class SculkSpikeEntity extends Entity {
    /**
     * Starts at 0 from m_8097_ and is set on the server in m_8119_; getRise reads it back.
     */
    private static final EntityDataAccessor<Float> RISE = SynchedEntityData.m_135353_(SculkSpikeEntity.class, EntityDataSerializers.f_135029_);
    private static final int RISE_DURATION = 40;
    private static final int DEFAULT_LIFE = 60;

    private int life = DEFAULT_LIFE;
    private int lifeSpan = DEFAULT_LIFE;
    @Nullable
    private LivingEntity target;
    @Nullable
    private UUID targetUUID;
    /**
     * Only limits reposition packets to the first ten binds; it is not saved, so it starts at zero
     * again after a load.
     */
    private int bindTick;

    public SculkSpikeEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public void setBindTarget(@Nullable LivingEntity target) {
        this.target = target;
        this.targetUUID = target == null ? null : target.m_20148_();
    }

    @Nullable
    public LivingEntity getBindTarget() {
        // The UUID is resolved only on a ServerLevel while nothing is cached; a lookup that finds
        // no LivingEntity leaves target null and is tried again on the next call.
        if (this.target == null && this.targetUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.targetUUID);
            if (entity instanceof LivingEntity) {
                this.target = (LivingEntity) entity;
            }
        }
        return this.target;
    }

    /**
     * Resets both counters, which restarts the countdown and the rise.
     */
    public void setLifeSpan(int lifeSpan) {
        this.lifeSpan = lifeSpan;
        this.life = lifeSpan;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.bindTarget();
        // With lifeSpan 60 this covers life 60 down to 20: progress is 1 - 40/40 = 0 at 60, 0.5 at
        // 40 and 1 at 20. With lifeSpan 20 it only reaches 1 - 21/40 = 0.475 at life 1.
        if (this.life >= this.lifeSpan - RISE_DURATION) {
            float progress = 1.0F - (this.life - (this.lifeSpan - RISE_DURATION)) / (float) RISE_DURATION;
            this.f_19804_.m_135381_(RISE, Math.min(progress, 1.0F));
        }
        // Binding runs before the decrement, so the last bind happens at life 1, and removal comes
        // in the same call that brings life to 0.
        if (--this.life <= 0) {
            this.m_146870_();
        }
    }

    private void bindTarget() {
        LivingEntity t = this.getBindTarget();
        if (t != null && t.m_6084_()) {
            // Reached only when life was set to 0 or below through setLifeSpan or the tag.
            if (this.life <= 0) {
                return;
            }
            t.m_146884_(this.m_20182_());
            t.m_20256_(Vec3.f_82478_);
            t.m_6478_(MoverType.SELF, Vec3.f_82478_);
            t.m_19920_(0.0F, Vec3.f_82478_);
            if (this.bindTick < 10) {
                ModNetwork.sentToTrackingEntityAndPlayer(t, new SRepositionPacket(t.m_19879_(), this.m_20182_()));
            }
            ++this.bindTick;
            return;
        }
    }

    public float getRise() {
        return this.f_19804_.m_135370_(RISE);
    }

    /**
     * Each key is applied only if present, so missing keys keep the defaults; the target reference
     * is not restored here but rebuilt later by getBindTarget from the UUID.
     */
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Life")) {
            this.life = tag.m_128451_("Life");
        }
        if (tag.m_128441_("LifeSpan")) {
            this.lifeSpan = tag.m_128451_("LifeSpan");
        }
        if (tag.m_128441_("Rise")) {
            this.f_19804_.m_135381_(RISE, tag.m_128457_("Rise"));
        }
        if (tag.m_128403_("BindTarget")) {
            this.targetUUID = tag.m_128342_("BindTarget");
        }
    }

    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life", this.life);
        tag.m_128405_("LifeSpan", this.lifeSpan);
        tag.m_128350_("Rise", this.getRise());
        if (this.targetUUID != null) {
            tag.m_128362_("BindTarget", this.targetUUID);
        }
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(RISE, 0.0F);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
