/*
 * Rolls along a fixed horizontal direction, gaining speed on each server-side m_8119_ call up to a
 * configured cap, and damages and pushes living entities it overlaps, except the owner. The
 * spawner must call setDirection, which records the start point, and setMaxDistance; setDamage and
 * setOwnerUUID set the hit damage and the excluded owner. A wheel with no start point, or with the
 * default maxDistance of 0, ends itself with m_146870_ on its first server-side update. It also
 * ends after 200 updates, after more than 60 consecutive blocked updates on the ground, or once it
 * is maxDistance from its start.
 */
package com.evdelio.addon.common.entity;

import com.evdelio.addon.config.ModConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class CrushingWheelEntity extends Entity {
    /**
     * Excluded from hits and used to find the damage source's owner; when null nobody is excluded,
     * because no UUID equals null.
     */
    @Nullable
    private UUID ownerUUID;
    /**
     * Set by setDirection or the saved tag; while null, the next server-side m_8119_ ends the
     * wheel.
     */
    private Vec3 startPos;
    /**
     * Straight-line range from startPos; it defaults to 0, which ends the wheel at once unless
     * setMaxDistance is called.
     */
    private double maxDistance;
    private float damage;
    /**
     * A unit vector after setDirection. Only x and z drive movement, while all three components
     * shape the knockback.
     */
    private Vec3 direction = Vec3.f_82478_;
    /**
     * Maps an entity UUID to the f_19797_ value of its last hit. It is not saved, so after a
     * reload every entity can be hit at once.
     */
    private final Map<UUID, Integer> hitCooldowns = new HashMap<>();

    private double currentSpeed;
    /**
     * Consecutive updates spent blocked while on the ground; any update without that condition
     * resets it.
     */
    private int stuckTicks;

    /**
     * Computed from config in the constructor and not saved, so a reloaded wheel uses the current
     * config values.
     */
    private final double accelPerTick;
    private final double maxSpeed;

    private static final int MAX_LIFETIME_TICKS = 200;

    public CrushingWheelEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;

        // Turns per-second config values into per-update values at 20 updates per second, with
        // acceleration divided twice. An acceleration of 8.0 becomes 8/400 = 0.02, and a max speed
        // of 10.0 becomes 0.5.
        this.accelPerTick = ModConfig.CRUSHING_WHEEL_ACCELERATION.get() / 400.0D;
        this.maxSpeed = ModConfig.CRUSHING_WHEEL_MAX_SPEED.get() / 20.0D;
        // Starting speed; a saved Speed value replaces it on load.
        this.currentSpeed = ModConfig.CRUSHING_WHEEL_SPEED.get() / 20.0D;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            return;
        }

        if (this.f_19797_ >= MAX_LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        // With speed 0.3, acceleration 0.02 and cap 0.5, successive speeds are 0.32, 0.34 and so
        // on, then they hold at 0.5.
        this.currentSpeed = Math.min(this.currentSpeed + this.accelPerTick, this.maxSpeed);
        // Vertical motion is 0 on the ground; otherwise it is the previous value minus 0.04, so an
        // airborne wheel falls faster each update.
        double vy = this.m_20096_() ? 0.0 : this.m_20184_().f_82480_ - 0.04;
        Vec3 vel = new Vec3(direction.f_82479_ * currentSpeed, vy, direction.f_82481_ * currentSpeed);

        // Stored as motion before m_6478_, so the next update's vy starts from the value just
        // used.
        this.m_20256_(vel);
        this.m_6478_(MoverType.SELF, vel);

        // With f_19862_ and m_20096_ both set, motion is zeroed and the count rises; the 61st
        // consecutive such update ends the wheel.
        if (this.f_19862_ && this.m_20096_()) {
            this.m_20256_(Vec3.f_82478_);
            this.stuckTicks++;
            if (this.stuckTicks > 60) {
                this.m_146870_();
                return;
            }
        } else {
            this.stuckTicks = 0;
        }

        // The distance from startPos includes vertical travel, so falling counts toward
        // maxDistance.
        if (this.startPos == null || this.startPos.m_82554_(this.m_20182_()) >= this.maxDistance) {
            this.m_146870_();
            return;
        }

        // Runs only when the wheel survived every end check in this update.
        this.checkEntityCollisions();
    }

    @Override
    public float m_274421_() {
        return 1.5F;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    /**
     * c and s are absolute values taken from the angle, and rx and rz are the half extents of a
     * box around a 2.0 by 1.0 footprint turned by that angle. c = 1 and s = 0 gives rx 1.0 and rz
     * 0.5; c = 0 and s = 1 swaps them.
     */
    @Override
    protected AABB m_142242_() {
        float rad = this.m_146908_() * Mth.f_14130_;
        double c = Math.abs(Mth.m_14089_(rad));
        double s = Math.abs(Mth.m_14031_(rad));

        double rx = 1.0 * c + 0.5 * s;
        double rz = 1.0 * s + 0.5 * c;

        double cx = this.m_20185_();
        double cz = this.m_20189_();
        // Height is fixed at 2.0 above the base whatever the angle.
        return new AABB(cx - rx, this.m_20186_(), cz - rz,
                cx + rx, this.m_20186_() + 2.0, cz + rz);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    private void checkEntityCollisions() {
        AABB box = this.m_20191_();
        // Searches the current box grown by m_82400_(0.5) and keeps living entities whose UUID
        // differs from ownerUUID.
        List<Entity> targets = this.m_9236_().m_6249_(this, box.m_82400_(0.5),
                e -> e instanceof LivingEntity && !e.m_20148_().equals(ownerUUID));

        for (Entity target : targets) {
            UUID uuid = target.m_20148_();
            Integer lastHit = hitCooldowns.get(uuid);

            // Each entity is hit at most once per 10 updates: a hit at f_19797_ 30 allows the next
            // no earlier than 40.
            if (lastHit == null || this.f_19797_ - lastHit >= 10) {
                LivingEntity owner = getOwner();
                // owner may be null when ownerUUID is unset, not found, or not a LivingEntity.
                target.m_6469_(this.m_269291_().m_269104_(this, owner), damage);

                // The push is direction times 3 plus 1 upward, added to the target's motion; a
                // direction of (1, 0, 0) adds (3, 1, 0).
                Vec3 knockDir = this.direction.m_82490_(3.0).m_82520_(0, 1.0, 0);
                target.m_20256_(target.m_20184_().m_82549_(knockDir));

                hitCooldowns.put(uuid, this.f_19797_);
            }
        }
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setMaxDistance(double distance) {
        this.maxDistance = distance;
    }

    /**
     * Records the current position as the start, so place the wheel before calling this; later
     * moves do not shift the start.
     */
    public void setDirection(Vec3 dir) {
        this.direction = dir.m_82541_();
        this.startPos = this.m_20182_();
    }

    public Vec3 getDirVec() {
        return this.direction;
    }

    /**
     * Looks the owner up by UUID on every call. It returns null off a ServerLevel, for an unknown
     * UUID, or when the entity found is not living.
     */
    @Nullable
    private LivingEntity getOwner() {
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.ownerUUID);
            return e == null ? null : (e instanceof LivingEntity l ? l : null);
        }
        return null;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Each field is read only when its key exists, so missing keys keep the constructor defaults.
     * DirY, DirZ, StartY and StartZ are read without their own presence checks.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        if (tag.m_128441_("MaxDistance")) this.maxDistance = tag.m_128459_("MaxDistance");
        if (tag.m_128441_("Damage")) this.damage = tag.m_128457_("Damage");
        if (tag.m_128441_("DirX")) {
            this.direction = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
        }
        if (tag.m_128441_("StartX")) {
            this.startPos = new Vec3(tag.m_128459_("StartX"), tag.m_128459_("StartY"), tag.m_128459_("StartZ"));
        }
        if (tag.m_128441_("Speed")) this.currentSpeed = tag.m_128459_("Speed");
        if (tag.m_128441_("StuckTicks")) this.stuckTicks = tag.m_128451_("StuckTicks");
    }

    /**
     * Owner and the Start keys are left out when null; hitCooldowns, accelPerTick and maxSpeed are
     * never stored.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        tag.m_128347_("MaxDistance", this.maxDistance);
        tag.m_128350_("Damage", this.damage);
        tag.m_128347_("DirX", this.direction.f_82479_);
        tag.m_128347_("DirY", this.direction.f_82480_);
        tag.m_128347_("DirZ", this.direction.f_82481_);
        if (this.startPos != null) {
            tag.m_128347_("StartX", this.startPos.f_82479_);
            tag.m_128347_("StartY", this.startPos.f_82480_);
            tag.m_128347_("StartZ", this.startPos.f_82481_);
        }
        tag.m_128347_("Speed", this.currentSpeed);
        tag.m_128405_("StuckTicks", this.stuckTicks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
