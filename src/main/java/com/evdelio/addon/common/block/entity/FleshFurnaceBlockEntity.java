/*
 * Runs a one-slot furnace that turns a twisted embryo into a mature embryo tagged with the entity
 * type that a linked ominous pyre is set to train. The per-tick method runs on the server only: it
 * periodically keeps the pyre link valid or searches for a new pyre, keeps the block's lit
 * property in step with cooking, and advances cooking progress. If there is no usable link or
 * target, the embryo is pushed into a container below or dropped. Link, cooking stack and progress
 * are saved to the tag and sent to clients through the same save and load methods, so clients can
 * show progress and the target name.
 */
package com.evdelio.addon.common.block.entity;

import com.Polarice3.Goety.common.blocks.entities.OminousPyreBlockEntity;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModItems;
import com.evdelio.addon.init.ModTags;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;
import net.minecraftforge.registries.ForgeRegistries;

public class FleshFurnaceBlockEntity extends BlockEntity implements WorldlyContainer {

    /**
     * The single slot: holds either the twisted embryo being cooked or the finished mature embryo
     * waiting to be taken out.
     */
    private ItemStack cookingStack = ItemStack.f_41583_;
    private int cookingProgress;
    /**
     * Total ticks for the current cook; 0 means no cook has started, and the next tick sets it
     * from config.
     */
    private int cookingTotalTime;
    /**
     * Coordinates of the linked pyre; they only mean something while hasLink is true.
     */
    private int linkedX, linkedY, linkedZ;
    private boolean hasLink;
    private String placerName = "";

    /**
     * One wrapper per side, in the order the sides are passed to create, so getCapability must
     * index it with the same ordering.
     */
    private final LazyOptional<IItemHandlerModifiable>[] handlers;

    public FleshFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.FLESH_FURNACE_ENTITY.get(), pos, state);
        this.handlers = SidedInvWrapper.create(this,
                Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    }

    /**
     * Must be called every tick. Each phase is gated by level time modulo 60, 5 or 20, so work is
     * spread out instead of repeated every tick.
     */
    public void tick() {
        if (this.f_58857_ == null)
            return;

        boolean isServer = this.f_58857_ instanceof ServerLevel;

        // Spread the pyre link check over ticks per furnace; only runs with a player within 32 blocks
        int scanOffset = Math.abs(this.f_58858_.hashCode() % 60);
        if (isServer && this.f_58857_.m_46467_() % 60L == scanOffset) {
            // 1024 is the squared distance, so this means a player within 32 blocks of the block's
            // centre.
            boolean nearPlayer = this.f_58857_.m_6907_().stream()
                    .anyMatch(p -> p.m_20238_(Vec3.m_82512_(this.f_58858_)) < 1024.0);
            if (nearPlayer) {
                if (this.hasLink) {
                    BlockPos pyrePos = this.getLinkPosition();
                    if (pyrePos != null) {
                        BlockEntity be = this.f_58857_.m_7702_(pyrePos);
                        // The pyre was removed or replaced, so the link is cleared. Searching for
                        // a new one waits for a later 60-tick slot.
                        if (!(be instanceof OminousPyreBlockEntity)) {
                            this.hasLink = false;
                            this.linkedX = this.linkedY = this.linkedZ = 0;
                            this.markUpdated();
                        }
                    }
                } else {
                    this.scanAndLink();
                }
            }
        }

        // Every 5 ticks the lit property is set to match isCooking. Flag 3 notifies neighbours and
        // clients, and the block is only written when the value actually differs.
        if (isServer && this.f_58857_.m_46467_() % 5L == 0L) {
            boolean shouldBeLit = this.isCooking();
            BlockState bs = this.m_58900_();
            if (bs.m_61143_(BlockStateProperties.f_61443_) != shouldBeLit) {
                this.f_58857_.m_7731_(this.f_58858_,
                        bs.m_61124_(BlockStateProperties.f_61443_, shouldBeLit), 3);
            }
        }

        // Only a twisted embryo cooks. A mature embryo left in the slot makes the tick return
        // here, so it stays until it is extracted.
        if (this.cookingStack.m_41619_() || !this.cookingStack.m_150930_(ModItems.TWISTED_EMBRYO.get())
                || !isServer)
            return;

        String entityTypeId = this.getTargetEntityTypeId();
        // Without a link or a pyre target the embryo cannot cook, so progress is reset and the
        // item is ejected below rather than held.
        if (!this.hasLink || entityTypeId == null) {
            this.cookingProgress = 0;
            this.cookingTotalTime = 0;
            tryOutputToContainer(this.cookingStack);
            this.cookingStack = ItemStack.f_41583_;
            this.markUpdated();
            return;
        }

        // Restricted targets are refused: nearby players get an action-bar message and the embryo
        // is ejected the same way.
        if (isEntityRestricted(entityTypeId)) {
            notifyNearbyPlayers(Component.m_237115_("info.evdelio.furnace.no_magic_talent"));
            this.cookingProgress = 0;
            this.cookingTotalTime = 0;
            tryOutputToContainer(this.cookingStack);
            this.cookingStack = ItemStack.f_41583_;
            this.markUpdated();
            return;
        }

        // The total is fixed only when a cook starts, so config changes apply to the next embryo.
        // Example: a config of 30 seconds gives 600 ticks, and 0 gives 0, which is raised to the
        // 20-tick minimum.
        if (this.cookingProgress == 0) {
            this.cookingTotalTime = ModConfig.cachedFurnaceCookingTime * 20;
            if (this.cookingTotalTime < 20)
                this.cookingTotalTime = 20;
        }

        this.makeCookingParticles();

        this.cookingProgress++;
        // Once a second the progress is synced, so client-side percentages update without a packet
        // every tick.
        if (this.f_58857_.m_46467_() % 20L == 0L)
            this.markUpdated();

        // The target id is read again every tick, so the mature embryo records the pyre's setting
        // at the moment cooking finishes.
        if (this.cookingProgress >= this.cookingTotalTime) {
            this.cookingProgress = 0;
            ItemStack matureStack = new ItemStack(ModItems.MATURE_EMBRYO.get(), 1);
            CompoundTag tag = matureStack.m_41784_();
            tag.m_128359_("EntityTypeId", entityTypeId);
            matureStack.m_41751_(tag);
            this.cookingStack = matureStack;
            this.cookingTotalTime = 0;
            this.f_58857_.m_5594_(null, this.f_58858_,
                    SoundEvents.f_11715_, SoundSource.BLOCKS, 0.8F, 0.6F);
            this.markUpdated();
        }
    }

    /**
     * Tries the item handler that the block below exposes on its top face. Anything it does not
     * accept, or the whole stack if there is no handler, is dropped just above the furnace.
     */
    private void tryOutputToContainer(ItemStack stack) {
        if (this.f_58857_ == null)
            return;
        BlockPos belowPos = this.f_58858_.m_7495_();
        BlockEntity belowBE = this.f_58857_.m_7702_(belowPos);

        if (belowBE != null) {

            IItemHandler handler = belowBE.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP)
                    .resolve().orElse(null);
            if (handler != null) {

                ItemStack remaining = ItemHandlerHelper.insertItemStacked(handler, stack, false);
                if (remaining.m_41619_())
                    return;

                Containers.m_18992_(this.f_58857_,
                        this.f_58858_.m_123341_() + 0.5,
                        this.f_58858_.m_123342_() + 1.0,
                        this.f_58858_.m_123343_() + 0.5,
                        remaining);
                return;
            }
        }

        Containers.m_18992_(this.f_58857_,
                this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 1.0,
                this.f_58858_.m_123343_() + 0.5,
                stack);
    }

    /**
     * Input is accepted only into an empty slot and only while linked, since an unlinked furnace
     * would eject the embryo on its next tick.
     */
    public boolean canAcceptInput() {
        return this.cookingStack.m_41619_() && this.hasLink;
    }

    /**
     * Progress is 0 before the first cooking tick and after completion, so a finished mature
     * embryo does not count as cooking.
     */
    public boolean isCooking() {
        return !this.cookingStack.m_41619_() && this.cookingProgress > 0;
    }

    /**
     * Stores one item of the given stack and restarts timing, so the next server tick recomputes
     * the total.
     */
    public void setCookingStack(ItemStack stack) {
        this.cookingStack = stack.m_255036_(1);
        this.cookingProgress = 0;
        this.cookingTotalTime = 0;
        this.markUpdated();
    }

    public ItemStack getCookingStack() {
        return this.cookingStack;
    }

    /**
     * Leaves cookingTotalTime as it is. The next cook still recomputes it because progress is
     * reset to 0.
     */
    public void dropCookingStack() {
        if (!this.cookingStack.m_41619_() && this.f_58857_ != null) {
            Containers.m_18992_(this.f_58857_,
                    this.f_58858_.m_123341_() + 0.5,
                    this.f_58858_.m_123342_() + 1.0,
                    this.f_58858_.m_123343_() + 0.5,
                    this.cookingStack);
            this.cookingStack = ItemStack.f_41583_;
            this.cookingProgress = 0;
        }
    }

    /**
     * Returns a fraction from 0 to 1. A zero total is treated as no progress, which also avoids
     * dividing by zero. Example: 150 of 600 ticks gives 0.25.
     */
    public double getCookingProgress() {
        return this.cookingTotalTime <= 0 ? 0.0 : (double) this.cookingProgress / this.cookingTotalTime;
    }

    public int getProgressPercent() {
        // Truncates, so 0.999 shows as 99 until the cook completes and resets.
        return (int) (this.getCookingProgress() * 100.0);
    }

    public void setLinkPosition(BlockPos pos) {
        this.linkedX = pos.m_123341_();
        this.linkedY = pos.m_123342_();
        this.linkedZ = pos.m_123343_();
        this.hasLink = true;
        this.markUpdated();
    }

    public boolean hasLink() {
        return this.hasLink;
    }

    @Nullable
    public BlockPos getLinkPosition() {
        // A fresh position is built on each call from the three stored coordinates.
        return this.hasLink ? new BlockPos(this.linkedX, this.linkedY, this.linkedZ) : null;
    }

    @Nullable
    public String getTargetEntityTypeId() {
        if (!this.hasLink || this.f_58857_ == null)
            return null;
        BlockPos pyrePos = this.getLinkPosition();
        // Returns null for an unloaded chunk, so a far-away pyre reads as having no target instead
        // of being loaded.
        if (pyrePos == null || !this.f_58857_.m_46749_(pyrePos))
            return null;
        BlockEntity be = this.f_58857_.m_7702_(pyrePos);
        if (!(be instanceof OminousPyreBlockEntity pyre))
            return null;
        // An empty "id" in the pyre's train-to tag means nothing is selected, and that is mapped
        // to null so callers test only for null.
        String id = pyre.getEntityTrainTo().m_128461_("id");
        return id.isEmpty() ? null : id;
    }

    /**
     * Falls back to the raw id when it does not parse or is not registered, and to an empty string
     * when there is no target.
     */
    public String getTargetEntityName() {
        String id = this.getTargetEntityTypeId();
        if (id == null || id.isEmpty())
            return "";
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl != null) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(rl);
            if (entityType != null)
                return entityType.m_20676_().getString();
        }
        return id;
    }

    /**
     * Scans a box reaching the configured range horizontally and 4 blocks vertically and links to
     * the nearest pyre by squared distance. Example: a range of 8 checks 17×9×17 = 2601 positions.
     * Returns whether a link was made.
     */
    public boolean scanAndLink() {
        if (this.f_58857_ == null)
            return false;
        BlockPos current = this.m_58899_();
        int radius = ModConfig.cachedLinkRange;
        Vec3i area = new Vec3i(radius, 4, radius);
        BlockPos closest = null;
        double closestDistSqr = Double.MAX_VALUE;
        for (BlockPos candidate : BlockPos.m_121940_(current.m_121996_(area), current.m_121955_(area))) {
            BlockEntity be = this.f_58857_.m_7702_(candidate);
            if (be instanceof OminousPyreBlockEntity) {
                double distSqr = candidate.m_123331_(current);
                if (distSqr < closestDistSqr) {
                    closestDistSqr = distSqr;
                    // The positions produced while looping over the box are reused by the
                    // iterator, so the best one must be copied immutably before the loop moves on.
                    closest = candidate.m_7949_();
                }
            }
        }
        if (closest != null) {
            this.setLinkPosition(closest);
            return true;
        }
        return false;
    }

    // Whether an entity type is a spellcaster servant, found once by creating a throwaway instance
    private static final Map<EntityType<?>, Boolean> spellcasterCache = new HashMap<>();

    /**
     * A target is restricted if its type carries the training-structure tag, or if a created
     * instance is a spellcaster servant. Unknown or unparsable ids are never restricted.
     */
    private boolean isEntityRestricted(String entityTypeId) {
        ResourceLocation rl = ResourceLocation.m_135820_(entityTypeId);
        if (rl == null)
            return false;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(rl);
        if (type == null || this.f_58857_ == null)
            return false;

        if (type.m_204039_(ModTags.REQUIRES_TRAINING_STRUCTURE))
            return true;

        return spellcasterCache.computeIfAbsent(type, t -> {
            Entity e = t.m_20615_(this.f_58857_);
            boolean isSpellcaster = e instanceof SpellcasterIllagerServant;
            // The test instance exists only for the instanceof check and is discarded at once. It
            // may be null for types that cannot be created.
            if (e != null)
                e.m_146870_();
            return isSpellcaster;
        });
    }

    /**
     * Sends an action-bar message (the true flag) to players within 8 blocks, since 64 is the
     * squared distance.
     */
    private void notifyNearbyPlayers(Component message) {
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            double x = this.f_58858_.m_123341_() + 0.5;
            double y = this.f_58858_.m_123342_() + 0.5;
            double z = this.f_58858_.m_123343_() + 0.5;
            serverLevel.m_6907_().stream()
                    .filter(p -> p.m_20275_(x, y, z) <= 64.0)
                    .forEach(p -> p.m_5661_(message, true));
        }
    }

    public String getPlacerName() {
        return this.placerName;
    }

    /**
     * Only marks the block entity as changed; unlike markUpdated it sends no block update to
     * clients.
     */
    public void setPlacerName(String name) {
        this.placerName = name;
        this.m_6596_();
    }

    /**
     * Writes the furnace's state. The stack is omitted when empty and the coordinates when
     * unlinked, and the load method treats those missing keys accordingly.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.cookingStack.m_41619_())
            tag.m_128365_("CookingStack", this.cookingStack.m_41739_(new CompoundTag()));
        tag.m_128405_("CookingProgress", this.cookingProgress);
        tag.m_128405_("CookingTotalTime", this.cookingTotalTime);
        tag.m_128379_("HasLink", this.hasLink);
        if (this.hasLink) {
            tag.m_128405_("LinkedX", this.linkedX);
            tag.m_128405_("LinkedY", this.linkedY);
            tag.m_128405_("LinkedZ", this.linkedZ);
        }
        tag.m_128359_("PlacerName", this.placerName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key means an empty slot. It must be reset here because a client reuses this
        // object for every sync.
        if (tag.m_128441_("CookingStack"))
            this.cookingStack = ItemStack.m_41712_(tag.m_128469_("CookingStack"));
        else
            this.cookingStack = ItemStack.f_41583_;
        this.cookingProgress = tag.m_128451_("CookingProgress");
        this.cookingTotalTime = tag.m_128451_("CookingTotalTime");
        this.hasLink = tag.m_128471_("HasLink");
        // Coordinates are read only when linked. Otherwise the previous values stay, but
        // getLinkPosition ignores them.
        if (this.hasLink) {
            this.linkedX = tag.m_128451_("LinkedX");
            this.linkedY = tag.m_128451_("LinkedY");
            this.linkedZ = tag.m_128451_("LinkedZ");
        }
        this.placerName = tag.m_128461_("PlacerName");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        this.m_142466_(pkt.m_131708_());
    }

    /**
     * Marks the data as changed and sends a block update with the unchanged state, which makes the
     * server send this block entity's update packet to clients.
     */
    private void markUpdated() {
        this.m_6596_();
        if (this.f_58857_ != null)
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
    }

    private void makeCookingParticles() {
        if (this.f_58857_ == null)
            return;

        // Particles are emitted every 5 ticks on the server, so all nearby clients see the same
        // bursts.
        if (this.f_58857_.m_46467_() % 5L != 0L)
            return;
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            double x = this.f_58858_.m_123341_() + 0.5;
            double y = this.f_58858_.m_123342_() + 0.6;
            double z = this.f_58858_.m_123343_() + 0.5;
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    x, y, z, 2, 0.2, 0.1, 0.2, 0.02);
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    x, y, z, 3, 0.3, 0.1, 0.3, 0.01);
        }
    }

    /**
     * Every side exposes the same single slot 0.
     */
    private static final int[] SLOTS = new int[] { 0 };

    @Override
    public int[] m_7071_(Direction side) {
        return SLOTS;
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        // Checked by automation: only twisted embryos, and only under the same conditions as
        // canAcceptInput.
        return stack.m_150930_(ModItems.TWISTED_EMBRYO.get()) && this.canAcceptInput();
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // Extraction is refused through the top and bottom faces and allowed only for finished
        // mature embryos, so a cooking embryo cannot be pulled out.
        if (direction == Direction.UP || direction == Direction.DOWN)
            return false;
        return stack.m_150930_(ModItems.MATURE_EMBRYO.get());
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public int m_6893_() {
        // A maximum stack size of 1 matches the slot, which always stores a single item.
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return this.cookingStack.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int index) {
        return index == 0 ? this.cookingStack : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        if (index == 0 && !this.cookingStack.m_41619_()) {
            // Splits from the stored stack. When that empties the slot, the timers are reset so a
            // later input starts from zero.
            ItemStack result = this.cookingStack.m_41620_(count);
            if (this.cookingStack.m_41619_()) {
                this.cookingProgress = 0;
                this.cookingTotalTime = 0;
            }
            return result;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int index) {
        if (index == 0) {
            ItemStack result = this.cookingStack;
            this.cookingStack = ItemStack.f_41583_;
            this.cookingProgress = 0;
            this.cookingTotalTime = 0;
            return result;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (index == 0) {
            this.cookingStack = stack.m_255036_(1);
            this.cookingProgress = 0;
            this.cookingTotalTime = 0;
            this.m_6596_();
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        // Access is valid only while this same object is still at its position and the player is
        // within 8 blocks of the centre.
        if (this.f_58857_ == null || this.f_58857_.m_7702_(this.f_58858_) != this)
            return false;
        return player.m_20275_(this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 0.5,
                this.f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6211_() {
        this.cookingStack = ItemStack.f_41583_;
        this.cookingProgress = 0;
        this.cookingTotalTime = 0;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // No item handler is offered for a null side or the bottom face. Those requests fall
        // through to the parent class.
        if (cap == ForgeCapabilities.ITEM_HANDLER && side != null && side != Direction.DOWN) {
            LazyOptional<IItemHandlerModifiable> handler = this.handlers[side.m_122411_()];
            if (handler != null)
                return handler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onChunkUnloaded() {
        // The wrappers handed out through getCapability are invalidated so other code stops using
        // them once the chunk unloads.
        for (LazyOptional<IItemHandlerModifiable> h : this.handlers) {
            if (h != null)
                h.invalidate();
        }
        super.onChunkUnloaded();
    }

    @Override
    public void invalidateCaps() {
        for (LazyOptional<IItemHandlerModifiable> h : this.handlers) {
            if (h != null)
                h.invalidate();
        }
        super.invalidateCaps();
    }
}
