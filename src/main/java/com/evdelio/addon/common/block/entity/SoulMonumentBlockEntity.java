/*
 * Holds a two-block monument's record of a player's owned servants, up to a capacity set by the
 * block. tryStartRecording tags one servant for RECORDING_DURATION ticks. During that window tick
 * shakes the servant on the server and draws particles in its other branch. When onVillagerDeath
 * runs while recording, the servant's full NBT goes to SoulMonumentDataManager, its UUID and
 * display name are appended to two parallel lists, and the entity is removed. Recording ends on
 * success, on a non-bindable target, on timeout or through cancelRecording, and three spaced
 * clicks in handleClearClick wipe the record; markUpdated persists and syncs each change.
 */
package com.evdelio.addon.common.block.entity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.evdelio.addon.common.block.SoulMonumentBlock;
import com.evdelio.addon.common.block.Tier2SoulMonumentBlock;
import com.evdelio.addon.common.block.Tier3SoulMonumentBlock;
import com.evdelio.addon.common.data.SoulMonumentDataManager;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class SoulMonumentBlockEntity extends BlockEntity {

    private static final String TAG_SAVED_UUIDS = "SavedEntityUUIDs";
    private static final String TAG_RECORDING = "Recording";
    private static final String TAG_RECORDING_TIMER = "RecordingTimer";
    private static final String TAG_TAGGED_ENTITY = "TaggedEntityUUID";
    private static final String TAG_OWNER_UUID = "OwnerUUID";

    /**
     * Counted down once per server tick in tick, so at the usual 20 ticks per second a recording
     * window lasts five minutes.
     */
    public static final int RECORDING_DURATION = 6000;
    
    /**
     * Blocks added on every side of the block's one-block box, giving a search box 21 blocks
     * across centred on the monument.
     */
    public static final int DETECTION_RANGE = 10;
    
    public static final int CLEAR_CLICKS_REQUIRED = 3;

    /**
     * Index-aligned with savedEntityNames: entry i of both lists describes the same stored
     * servant, and onVillagerDeath appends to both together.
     */
    private final List<UUID> savedEntityUUIDs = new ArrayList<>();
    
    private final List<String> savedEntityNames = new ArrayList<>();

    /**
     * Taken from the block in the constructor, then replaced by the saved "MaxCapacity" value when
     * the block entity is loaded.
     */
    private int maxCapacity;

    /**
     * Compared against the servant's owner in isServantOwnedByMonument; while null, isOwner is
     * false and no servant passes that check.
     */
    @Nullable
    private UUID ownerUUID;

    private boolean recording = false;
    private int recordingTimer = 0;
    @Nullable
    private UUID taggedEntityUUID = null;

    /**
     * Click tracking for handleClearClick; these two fields are not written by the save method, so
     * they start from zero after a reload.
     */
    private int clearClickCount = 0;
    private long lastClearClickTime = 0;
    /**
     * Minimum gap in game ticks between two counted clear clicks; faster clicks are ignored
     * without changing the count.
     */
    private static final int CLEAR_COOLDOWN_TICKS = 20;
    /** 清空计数重置超时（ticks），超过此时间未连续点击则重置计数 */
    private static final int CLEAR_TIMEOUT_TICKS = 100;

    public SoulMonumentBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.SOUL_MONUMENT_ENTITY.get(), pos, state);
        Block block = state.m_60734_();
        // Any other block yields capacity 0, which makes isFull true with an empty list, so
        // tryStartRecording always refuses.
        if (block instanceof SoulMonumentBlock smb) {
            this.maxCapacity = smb.getCapacity();
        } else {
            this.maxCapacity = 0;
        }
    }

    public int getCapacity() {
        return this.maxCapacity;
    }
    
    /**
     * 获取纪念碑等级
     * @return 1=初级, 2=中级, 3=高级
     */
    public int getTier() {
        Block block = this.m_58900_().m_60734_();
        // Tier 3 is tested before tier 2, so a block that is an instance of both reports 3; every
        // other block counts as tier 1.
        if (block instanceof Tier3SoulMonumentBlock) {
            return 3;
        } else if (block instanceof Tier2SoulMonumentBlock) {
            return 2;
        }
        return 1;
    }

    public int getUsedSlots() {
        return this.savedEntityUUIDs.size();
    }

    public int getRemainingSlots() {
        // With capacity 5 and two saved servants this returns 3; it turns negative if a loaded
        // list is longer than the capacity.
        return this.maxCapacity - this.savedEntityUUIDs.size();
    }

    public boolean isFull() {
        return this.savedEntityUUIDs.size() >= this.maxCapacity;
    }

    public void setOwner(UUID uuid) {
        this.ownerUUID = uuid;
    }

    public boolean isOwner(Player player) {
        // A monument without an owner matches no player.
        return this.ownerUUID != null && player.m_20148_().equals(this.ownerUUID);
    }

    public boolean isRecording() {
        return this.recording;
    }

    @Nullable
    public UUID getTaggedEntityUUID() {
        return this.taggedEntityUUID;
    }

    public List<UUID> getSavedEntityUUIDs() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(this.savedEntityUUIDs);
    }
    
    /**
     * 获取已保存实体的名称列表
     * @return 名称列表，索引与 UUID 列表对应
     */
    public List<String> getSavedEntityNames() {
        return new ArrayList<>(this.savedEntityNames);
    }

    public boolean tryStartRecording(Player player, UUID targetUUID) {
        // Only one servant can be tagged at a time, and a full monument takes no new recording.
        if (this.recording || this.isFull()) {
            return false;
        }

        // Ownership and bindability are checked only when the level is a ServerLevel; otherwise
        // the target is tagged unchecked.
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            if (!isValidServantForPlayer(serverLevel, targetUUID, player)) {
                return false;
            }
        }

        this.recording = true;
        this.recordingTimer = RECORDING_DURATION;
        this.taggedEntityUUID = targetUUID;
        
        if (this.f_58857_ != null) {
            this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_12563_, SoundSource.BLOCKS, 0.5f, 0.8f);
        }
        
        // Marks the block dirty and pushes the new recording state to clients, which the particle
        // branch of tick reads.
        this.markUpdated();
        return true;
    }

    /**
     * 取消当前记录流程，恢复 IDLE 状态
     */
    public void cancelRecording() {
        this.recording = false;
        this.recordingTimer = 0;
        this.taggedEntityUUID = null;
        this.markUpdated();
    }

    /**
     * Static tick callback; the branch guarded by f_46443_ only spawns particles and returns, and
     * the rest runs the recording countdown.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, SoulMonumentBlockEntity be) {
        if (level.f_46443_) {
            if (be.recording) {
                level.m_7106_(ParticleTypes.f_123762_,
                        pos.m_123341_() + level.f_46441_.m_188500_(),
                        pos.m_123342_() + level.f_46441_.m_188500_() * 2.0,
                        pos.m_123343_() + level.f_46441_.m_188500_(),
                        0, 0.05, 0);
                level.m_7106_(ParticleTypes.f_123746_,
                        pos.m_123341_() + level.f_46441_.m_188500_(),
                        pos.m_123342_() + level.f_46441_.m_188500_() * 2.0,
                        pos.m_123343_() + level.f_46441_.m_188500_(),
                        0, 0.05, 0);
                
                // Every fifth game tick, particles are also drawn around the tagged entity if it
                // is inside the search box.
                if (level.m_46467_() % 5 == 0 && be.taggedEntityUUID != null) {
                    AABB box = new AABB(pos).m_82400_(DETECTION_RANGE);
                    List<LivingEntity> entities = level.m_45976_(LivingEntity.class, box);
                    for (LivingEntity entity : entities) {
                        if (entity.m_20148_().equals(be.taggedEntityUUID)) {
                            for (int i = 0; i < 5; i++) {
                                level.m_7106_(ParticleTypes.f_123809_,
                                    entity.m_20208_(1.0), entity.m_20187_() + 0.5, entity.m_20262_(1.0),
                                    level.f_46441_.m_188583_() * 0.02, level.f_46441_.m_188583_() * 0.02, level.f_46441_.m_188583_() * 0.02);
                            }
                        }
                    }
                }
            }
            return;
        }

        BlockState currentState = be.m_58900_();
        // Puts the upper half back above a lower half when the position above is below the height
        // limit and passes m_60795_, keeping the monument two blocks tall.
        if (currentState.m_60734_() instanceof SoulMonumentBlock &&
            currentState.m_61143_(SoulMonumentBlock.HALF) == DoubleBlockHalf.LOWER) {
            if (pos.m_123342_() < level.m_151558_() - 1) {
                BlockState upperState = level.m_8055_(pos.m_7494_());
                if (upperState.m_60795_()) {
                    level.m_7731_(pos.m_7494_(), currentState.m_61124_(SoulMonumentBlock.HALF, DoubleBlockHalf.UPPER), 2);
                }
            }
        }

        if (be.recording) {
            // The timer is decremented before the checks, so a fresh 6000-tick recording shakes
            // the target for at most 5999 ticks.
            be.recordingTimer--;

            if (be.recordingTimer > 0 && be.taggedEntityUUID != null) {
                AABB box = new AABB(pos).m_82400_(DETECTION_RANGE);
                List<LivingEntity> entities = level.m_45976_(LivingEntity.class, box);
                for (LivingEntity entity : entities) {
                    if (entity.m_20148_().equals(be.taggedEntityUUID)) {
                        // Shaking is renewed every 20 game ticks for 20 ticks, so the tagged
                        // servant shakes without gaps while it stays in range.
                        if (level.m_46467_() % 20 == 0) {
                            MiscCapHelper.setShakeTime(entity, 20);
                        }
                        break;
                    }
                }
            }

            // Timeout path: when the timer reaches zero, the tag is dropped and the state returns
            // to idle.
            if (be.recordingTimer <= 0) {
                be.cancelRecording();
            }
        }
    }

    /**
     * Captures the tagged servant if it is alive, inside the search box, owned by this monument's
     * owner and bindable; the villagerPos argument is not read.
     */
    public void onVillagerDeath(ServerLevel level, BlockPos villagerPos) {
        if (!this.recording || this.taggedEntityUUID == null) {
            return;
        }

        LivingEntity taggedEntity = findTaggedEntity(level);

        // A missing, dead, out-of-range or foreign-owned target leaves the recording running, so a
        // later call can still succeed before the timer ends.
        if (taggedEntity == null) {
            return;
        }

        if (!taggedEntity.m_6084_()) {
            return;
        }

        AABB box = new AABB(this.f_58858_).m_82400_(DETECTION_RANGE);
        // findTaggedEntity matches on box overlap, while this also requires the entity's position
        // itself to be inside the box.
        if (!box.m_82390_(taggedEntity.m_20182_())) {
            return;
        }

        if (!isServantOwnedByMonument(taggedEntity)) {
            return;
        }

        if (taggedEntity instanceof IOwned owned) {
            if (!isMonumentBindable(taggedEntity, owned)) {
                // A target that has become unbindable ends the recording at once, unlike the other
                // failed checks.
                cancelRecording();
                return;
            }
        }

        CompoundTag fullNBT = new CompoundTag();
        taggedEntity.m_20223_(fullNBT);
        // 每次记录都携带一个随机 UUID
        fullNBT.m_128362_("MonumentRecordedUUID", UUID.randomUUID());

        // Stored under the servant's original UUID, the same value appended to savedEntityUUIDs,
        // so a later lookup by that UUID finds this NBT.
        SoulMonumentDataManager.saveEntityData(level, this.taggedEntityUUID, fullNBT);
        this.savedEntityUUIDs.add(this.taggedEntityUUID);
        this.savedEntityNames.add(taggedEntity.m_5446_().getString());

        // 标记为已被纪念碑记录，之后不可再被纪念碑绑定
        taggedEntity.getPersistentData().m_128379_("evdelio.recorded", true);

        float width = taggedEntity.m_20205_();
        float height = taggedEntity.m_20206_();
        // Particle count scales with the entity's size, with a floor of 5; width 0.6 and height
        // 1.95 give 11.7, cast to 11.
        level.m_8767_(ParticleTypes.f_123745_,
                taggedEntity.m_20185_(), taggedEntity.m_20186_() + height / 2.0, taggedEntity.m_20189_(),
                (int) Math.max(5, width * height * 10),
                width / 2.0, height / 2.0, width / 2.0, 0.05);
        level.m_6263_(null, taggedEntity.m_20185_(), taggedEntity.m_20186_(), taggedEntity.m_20189_(),
                SoundEvents.f_12556_, SoundSource.NEUTRAL, 2.0f, 1.0f);

        // The servant is removed only after its data and marker are saved, so afterwards it exists
        // only as stored data.
        taggedEntity.m_146870_();

        // 刷新所有指向本纪念碑的 Focus
        SquadFocus.refreshMonumentFoci(level, this.f_58858_, this);

        // Success also resets the recording state, freeing the monument for the next servant.
        cancelRecording();
    }

    @Nullable
    private LivingEntity findTaggedEntity(ServerLevel level) {
        if (this.taggedEntityUUID == null) return null;
        
        AABB box = new AABB(this.f_58858_).m_82400_(DETECTION_RANGE);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, box)) {
            if (entity.m_20148_().equals(this.taggedEntityUUID)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Scans every entity the level returns for the UUID; an unknown UUID, a dead entity or one
     * without IOwned all give false.
     */
    private static boolean isValidServantForPlayer(ServerLevel level, UUID targetUUID, Player player) {
        for (Entity entity : level.m_8583_()) {
            if (entity.m_20148_().equals(targetUUID)) {
                if (!entity.m_6084_()) {
                    return false;
                }
                if (entity instanceof IOwned owned) {
                    // The player must be the servant's owner, and the servant must also pass
                    // isMonumentBindable.
                    if (!player.m_20148_().equals(owned.getOwnerId())) {
                        return false;
                    }
                    return isMonumentBindable(entity, owned);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 检查实体是否允许被纪念碑绑定。
     * 被其他系统（如 squad summoner 绑定、纪念碑召唤）绑定过的实体不可再次被绑定。
     */
    public static boolean isMonumentBindable(Entity entity, IOwned owned) {
        CompoundTag data = entity.getPersistentData();
        // 被纪念碑召唤出来的不可绑定
        if (data.m_128471_("evdelio.monument_summoned")) return false;
        // 已通过其他方式绑定到 Focus（squad summoner Focus）的实体不可再次绑定
        if (data.m_128441_("evdelio.squad_summoner")) return false;
        // 有寿命的召唤物不可绑定
        if (owned.hasLifespan()) return false;
        // 已被其他纪念碑（或本纪念碑之前的记录）记录过一次的实体不可再次被绑定
        if (data.m_128471_("evdelio.recorded")) return false;
        return true;
    }

    /**
     * Entities without IOwned never qualify, and a null owner on either side gives false.
     */
    private boolean isServantOwnedByMonument(LivingEntity entity) {
        if (entity instanceof IOwned owned) {
            UUID ownerId = owned.getOwnerId();
            return ownerId != null && ownerId.equals(this.ownerUUID);
        }
        return false;
    }

    /**
     * Replaces only the UUID list; callers must also set the names so both lists stay
     * index-aligned.
     */
    public void setSavedEntityUUIDs(List<UUID> uuids) {
        this.savedEntityUUIDs.clear();
        this.savedEntityUUIDs.addAll(uuids);
        this.markUpdated();
    }

    public void setSavedEntityNames(List<String> names) {
        this.savedEntityNames.clear();
        this.savedEntityNames.addAll(names);
        this.markUpdated();
    }

    public void clearAllData() {
        this.savedEntityUUIDs.clear();
        this.savedEntityNames.clear();
        this.markUpdated();
    }

    /**
     * 处理清空点击，返回当前点击次数，返回 0 表示清空完成，返回 -1 表示此次点击被忽略
     */
    public int handleClearClick(long gameTime) {
        // 超过一定时间未连续点击则重置计数
        if (gameTime - this.lastClearClickTime > CLEAR_TIMEOUT_TICKS) {
            this.clearClickCount = 0;
        }
        // 同一 tick 内的重复调用忽略，返回当前计数
        if (gameTime == this.lastClearClickTime) {
            return this.clearClickCount == 0 ? -1 : this.clearClickCount;
        }
        // 点击太快则忽略此次点击（不改变计数）
        if (gameTime - this.lastClearClickTime < CLEAR_COOLDOWN_TICKS) {
            return -1;
        }
        // Only a counted click moves the timestamp, so ignored fast clicks do not prolong the
        // cooldown.
        this.lastClearClickTime = gameTime;
        this.clearClickCount++;
        if (this.clearClickCount >= CLEAR_CLICKS_REQUIRED) {
            this.clearAllData();
            this.clearClickCount = 0;
            return 0;
        }
        return this.clearClickCount;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("MaxCapacity", this.maxCapacity);
        if (this.ownerUUID != null) {
            tag.m_128362_(TAG_OWNER_UUID, this.ownerUUID);
        }
        tag.m_128379_(TAG_RECORDING, this.recording);
        tag.m_128405_(TAG_RECORDING_TIMER, this.recordingTimer);
        if (this.taggedEntityUUID != null) {
            tag.m_128362_(TAG_TAGGED_ENTITY, this.taggedEntityUUID);
        }
        // Each UUID is wrapped in a compound under "UUID", which is why the loader reads the list
        // with element type 10.
        ListTag uuidList = new ListTag();
        for (UUID uuid : this.savedEntityUUIDs) {
            CompoundTag uuidTag = new CompoundTag();
            uuidTag.m_128362_("UUID", uuid);
            uuidList.add(uuidTag);
        }
        tag.m_128365_(TAG_SAVED_UUIDS, uuidList);
        
        ListTag nameList = new ListTag();
        for (String name : this.savedEntityNames) {
            CompoundTag nameTag = new CompoundTag();
            nameTag.m_128359_("Name", name);
            nameList.add(nameTag);
        }
        tag.m_128365_("SavedEntityNames", nameList);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // This saved value replaces the capacity the constructor took from the block.
        this.maxCapacity = tag.m_128451_("MaxCapacity");
        this.ownerUUID = tag.m_128403_(TAG_OWNER_UUID) ? tag.m_128342_(TAG_OWNER_UUID) : null;
        this.recording = tag.m_128471_(TAG_RECORDING);
        this.recordingTimer = tag.m_128451_(TAG_RECORDING_TIMER);
        this.taggedEntityUUID = tag.m_128403_(TAG_TAGGED_ENTITY) ? tag.m_128342_(TAG_TAGGED_ENTITY) : null;
        this.savedEntityUUIDs.clear();
        if (tag.m_128441_(TAG_SAVED_UUIDS)) {
            // Type 10 is the NBT compound tag id; a list saved with another element type is not
            // returned.
            ListTag uuidList = tag.m_128437_(TAG_SAVED_UUIDS, 10);
            for (int i = 0; i < uuidList.size(); i++) {
                CompoundTag uuidTag = uuidList.m_128728_(i);
                // Entries without a "UUID" key are skipped rather than failing the load.
                if (uuidTag.m_128403_("UUID")) {
                    this.savedEntityUUIDs.add(uuidTag.m_128342_("UUID"));
                }
            }
        }
        
        this.savedEntityNames.clear();
        if (tag.m_128441_("SavedEntityNames")) {
            ListTag nameList = tag.m_128437_("SavedEntityNames", 10);
            for (int i = 0; i < nameList.size(); i++) {
                CompoundTag nameTag = nameList.m_128728_(i);
                this.savedEntityNames.add(nameTag.m_128461_("Name"));
            }
        }
        
        // 向后兼容：如果旧数据没有名称，从NBT文件读取
        if (this.savedEntityNames.size() < this.savedEntityUUIDs.size()) {
            // Runs only when a ServerLevel is already attached; otherwise the shorter name list is
            // kept as loaded.
            if (this.f_58857_ instanceof ServerLevel serverLevel) {
                this.savedEntityNames.clear();
                for (UUID uuid : this.savedEntityUUIDs) {
                    CompoundTag entityData = SoulMonumentDataManager.loadEntityData(serverLevel, uuid);
                    if (entityData != null && entityData.m_128441_("id")) {
                        String entityId = entityData.m_128461_("id");
                        // A null parse result keeps the raw id string as the name.
                        ResourceLocation entityResLoc = ResourceLocation.m_135820_(entityId);
                        if (entityResLoc != null) {
                            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(entityResLoc);
                            if (entityType != null) {
                                String displayName = entityType.m_20676_().getString();
                                this.savedEntityNames.add(displayName);
                            } else {
                                this.savedEntityNames.add(entityId);
                            }
                        } else {
                            this.savedEntityNames.add(entityId);
                        }
                    } else {
                        this.savedEntityNames.add("Unknown");
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        // The update packet and update tag both come from this block entity's saved data, so
        // clients receive the recording flag and tagged UUID used by the particle branch of tick.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    /**
     * Called after every state change: marks the block entity dirty and sends a block update with
     * flag 3 for the unchanged state, which triggers the client sync.
     */
    private void markUpdated() {
        m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }
}
