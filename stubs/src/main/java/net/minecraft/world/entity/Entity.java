// Stand-in for Minecraft's Entity: only the members evdelio calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level f_19853_;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot;
    private float xRot;
    private boolean f_19861_;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean invulnerable;
    private int airSupply = 300;
    private Pose pose = Pose.STANDING;
    @Nullable
    private Component customName;
    @Nullable
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();

    public float f_19789_;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = new LegacyRandomSource(System.nanoTime());
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19811_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public boolean f_19862_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
        // Forge's Entity posts EntityEvent.EntityConstructing before it gathers capabilities. This
        // stub posts only AttachCapabilitiesEvent.
        gatherCapabilities();
    }

    // As Forge does: mods attach capability providers through AttachCapabilitiesEvent.
    private void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.addAll(event.getCapabilities().values());
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return f_19853_;
    }

    protected void m_284535_(Level level) {
        this.f_19853_ = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return f_19853_ == null ? null : f_19853_.m_7654_();
    }

    public int m_19879_() {
        return id;
    }

    // setId: a client's copy carries the server's id
    public void m_20234_(int id) {
        this.id = id;
    }

    // setOnGround
    public void m_6853_(boolean onGround) {
        this.f_19861_ = onGround;
    }

    // The entity's synced data, as the server sends it to the clients.
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_6302_() {
        return uuid.toString();
    }

    public Component m_5446_() {
        return customName != null ? customName : Component.m_237115_(type == null ? "entity" : type.descriptionId());
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    // Called once per game tick by the level.
    public void m_8119_() {
        // Only the previous position, the tick count and the f_19802_ countdown change here.
        // Minecraft's base tick also handles fire, portals and fluid state.
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19797_++;
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    // Position and bounds

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
    }

    public int m_146903_() {
        return Mth.m_14107_(m_20185_());
    }

    public int m_146904_() {
        return Mth.m_14107_(m_20186_());
    }

    public int m_146907_() {
        return Mth.m_14107_(m_20189_());
    }

    public double m_20208_(double scale) {
        return m_20185_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20187_() {
        return m_20186_() + m_20206_() * f_19796_.m_188500_();
    }

    public double m_20262_(double scale) {
        return m_20189_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public Vec3 m_146892_() {
        // Eye height is always 0.85 of the type's height, which is 1.53 for the 1.8-high player.
        // Minecraft puts a standing player's eyes at 1.62, and they drop with pose.
        return new Vec3(m_20185_(), m_20186_() + m_20206_() * 0.85, m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        double x = Mth.m_14139_(partialTick, f_19854_, m_20185_());
        double y = Mth.m_14139_(partialTick, f_19855_, m_20186_()) + m_20206_() * 0.85;
        double z = Mth.m_14139_(partialTick, f_19856_, m_20189_());
        return new Vec3(x, y, z);
    }

    public void m_20343_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        this.bb = m_142242_();
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.yRot = yRot;
        this.xRot = xRot;
        m_6034_(x, y, z);
    }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot);
    }

    // Teleports within the entity's own level; each relative axis adds to the current value.
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
            float yRot, float xRot) {
        // A different level gives false and nothing moves. Minecraft's Entity would instead carry
        // the entity over into that level.
        if (level != f_19853_) {
            return false;
        }
        m_7678_(relative.contains(RelativeMovement.X) ? m_20185_() + x : x,
                relative.contains(RelativeMovement.Y) ? m_20186_() + y : y,
                relative.contains(RelativeMovement.Z) ? m_20189_() + z : z,
                relative.contains(RelativeMovement.Y_ROT) ? this.yRot + yRot : yRot,
                relative.contains(RelativeMovement.X_ROT) ? this.xRot + xRot : xRot);
        return true;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_20205_() {
        return type == null ? 0.6F : type.width;
    }

    public float m_20206_() {
        return type == null ? 1.8F : type.height;
    }

    protected AABB m_142242_() {
        double hw = m_20205_() / 2.0;
        return new AABB(m_20185_() - hw, m_20186_(), m_20189_() - hw,
                m_20185_() + hw, m_20186_() + m_20206_(), m_20189_() + hw);
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_274421_() {
        // Every entity steps 0.6 here. In Minecraft a plain Entity has no step height, and
        // LivingEntity sets it to 0.6.
        return 0.6F;
    }

    // Motion

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    // Moves by the offset. Without noPhysics the entity's box stops at the first block collision box it meets on
    // each axis (up or down first, then x, then z), so a fast fall lands on a one-block floor; landing ends the
    // fall and applies fall damage.
    public void m_6478_(MoverType type, Vec3 offset) {
        if (f_19794_ || f_19853_ == null) {
            m_6034_(m_20185_() + offset.f_82479_, m_20186_() + offset.f_82480_, m_20189_() + offset.f_82481_);
            return;
        }
        AABB box = m_20191_();
        double dy = clip(box, 1, offset.f_82480_);
        box = box.m_82386_(0.0, dy, 0.0);
        // Here x is always clipped before z. Minecraft clips z first when its offset is the larger
        // one. Only block shapes stop the box, not other entities' collision shapes or the world
        // border.
        double dx = clip(box, 0, offset.f_82479_);
        box = box.m_82386_(dx, 0.0, 0.0);
        double dz = clip(box, 2, offset.f_82481_);
        box = box.m_82386_(0.0, 0.0, dz);
        // Blocked sideways on the ground: the box may step up as high as maxUpStep allows, when that gets further.
        float step = m_274421_();
        if (step > 0.0F && (f_19861_ || (dy != offset.f_82480_ && offset.f_82480_ < 0.0))
                && (dx != offset.f_82479_ || dz != offset.f_82481_)) {
            AABB up = m_20191_().m_82386_(0.0, clip(m_20191_(), 1, step), 0.0);
            double sx = clip(up, 0, offset.f_82479_);
            up = up.m_82386_(sx, 0.0, 0.0);
            double sz = clip(up, 2, offset.f_82481_);
            up = up.m_82386_(0.0, 0.0, sz);
            up = up.m_82386_(0.0, clip(up, 1, -step), 0.0);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                dx = sx;
                dy = up.f_82289_ - m_20191_().f_82289_;
                dz = sz;
                box = up;
            }
        }
        f_19862_ = dx != offset.f_82479_ || dz != offset.f_82481_;
        if (dy != offset.f_82480_) {
            m_20334_(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
        }
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        // Here the entity is on the ground whenever it is not rising and a block lies within 0.001
        // below, so a flat sideways move over a floor counts. Minecraft sets this only when a
        // downward move was cut short.
        f_19861_ = offset.f_82480_ <= 0.0 && clip(box, 1, -1.0E-3) != -1.0E-3;
        if (f_19861_) {
            if (f_19789_ > 0.0F) {
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            }
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
    }

    // How far the box may go along one axis (0 x, 1 y, 2 z) before a block's collision box stops it.
    private double clip(AABB box, int axis, double offset) {
        if (offset == 0.0) {
            return 0.0;
        }
        AABB swept = box.m_82363_(axis == 0 ? offset : 0.0, axis == 1 ? offset : 0.0, axis == 2 ? offset : 0.0);
        for (int x = Mth.m_14107_(swept.f_82288_) - 1; x <= Mth.m_14107_(swept.f_82291_); x++) {
            for (int y = Mth.m_14107_(swept.f_82289_) - 1; y <= Mth.m_14107_(swept.f_82292_); y++) {
                for (int z = Mth.m_14107_(swept.f_82290_) - 1; z <= Mth.m_14107_(swept.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = f_19853_.m_8055_(pos);
                    if (state.m_60795_()) {
                        continue;
                    }
                    for (AABB part : state.m_60742_(f_19853_, pos, CollisionContext.m_82749_()).m_83299_()) {
                        offset = clipBy(part.m_82386_(x, y, z), box, axis, offset);
                    }
                }
            }
        }
        return offset;
    }

    private static double clipBy(AABB part, AABB box, int axis, double offset) {
        double[] p = {part.f_82288_, part.f_82289_, part.f_82290_, part.f_82291_, part.f_82292_, part.f_82293_};
        double[] b = {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_};
        for (int a = 0; a < 3; a++) {
            if (a != axis && (p[a] >= b[a + 3] - 1.0E-7 || p[a + 3] <= b[a] + 1.0E-7)) {
                return offset;
            }
        }
        if (offset > 0.0 && p[axis] >= b[axis + 3] - 1.0E-7) {
            return Math.min(offset, p[axis] - b[axis + 3]);
        }
        if (offset < 0.0 && p[axis + 3] <= b[axis] + 1.0E-7) {
            return Math.max(offset, p[axis + 3] - b[axis]);
        }
        return offset;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) {
            return;
        }
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float sin = Mth.m_14031_(yRot * Mth.f_14130_);
        float cos = Mth.m_14089_(yRot * Mth.f_14130_);
        m_20256_(deltaMovement.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    public boolean m_20096_() {
        return f_19861_;
    }

    // Rotation and look

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20252_(float partialTick) {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    private static Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.f_14130_;
        float yaw = -yRot * Mth.f_14130_;
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        float sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    // Distances

    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // State flags

    // isInWater: water where the entity stands
    public boolean m_20069_() {
        // Minecraft's isInWater reports a flag set each tick from any water touching the bounding
        // box. This checks only the fluid in the block at the entity's feet.
        return f_19853_ != null && f_19853_.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_20077_() {
        return false;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    public boolean m_6047_() {
        return pose == Pose.CROUCHING;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    // getPose
    public Pose m_20089_() {
        return pose;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    // The scoreboard team; the stand-in world has no scoreboard, so no entity is on a team.
    @Nullable
    public Object m_5647_() {
        return null;
    }

    public boolean m_7307_(Entity other) {
        // This is true only for the same entity. Minecraft answers from scoreboard teams, so an
        // entity with no team is not allied even to itself.
        return other == this;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    // Damage

    public DamageSources m_269291_() {
        return f_19853_.m_269111_();
    }

    public boolean m_6673_(DamageSource source) {
        // The source is ignored, so an invulnerable entity resists everything. Minecraft lets
        // sources tagged bypasses_invulnerability and creative players through.
        return invulnerable || m_213877_();
    }

    // Plain entities take no damage; living entities and items override.
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // Removal

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void m_146870_() {
        m_142467_(RemovalReason.DISCARDED);
    }

    public void m_142467_(RemovalReason reason) {
        // Only the first reason is recorded. Minecraft's removal also ends riding and tells the
        // level, which drops the entity.
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    // getRemovalReason
    @Nullable
    public RemovalReason m_146911_() {
        return removalReason;
    }

    // Forge's revive: a removed entity is back in play (unsetRemoved)
    public void revive() {
        removalReason = null;
    }

    // Saving

    // Saves with the type id so the entity can be recreated; false when removed.
    public boolean m_20223_(CompoundTag tag) {
        // Any removal stops the save here. Minecraft still saves an entity removed by unloading
        // with its chunk or its player.
        if (m_213877_()) {
            return false;
        }
        if (type != null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (key != null) {
                tag.m_128359_("id", key.toString());
            }
        }
        // Vanilla saves Pos, Motion and Rotation lists and a JSON name, so only this stub's load
        // reads these flat keys back.
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", f_19861_);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            tag.m_128359_("CustomName", customName.getString());
        }
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        m_7380_(tag);
        return true;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        f_19789_ = tag.m_128457_("FallDistance");
        f_19861_ = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("CustomName")) {
            customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        if (tag.m_128441_("ForgeData")) {
            persistentData = tag.m_128469_("ForgeData");
        }
        m_7378_(tag);
    }

    // Forge additions

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
