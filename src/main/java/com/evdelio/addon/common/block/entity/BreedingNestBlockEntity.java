/*
 * Collects food items one at a time into a single-item input buffer, turns each into energy on the
 * next server tick, and once energy reaches the configured maximum spends it on a 40-tick
 * conversion that leaves one embryo item in the output slot. Pipes and hoppers reach the same
 * state through a one-slot sided container whose slot 0 shows the output when present and the
 * pending input otherwise, exposed per face as Forge item-handler wrappers. New food is refused
 * while output waits, so the output must be taken before feeding continues. Tick and insertion
 * changes go through markUpdated so they are saved and sent to clients.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 育种巢方块实体 — 积累食物能量，能量满后转化产出扭曲胚胎。
 * 内部使用 SidedInvWrapper 支持管道自动化。
 */
public class BreedingNestBlockEntity extends BlockEntity implements net.minecraft.world.WorldlyContainer {

    /**
     * Accumulated food nutrition; each item adds its full value, so energy can pass the maximum,
     * and the excess carries over after a conversion spends exactly the maximum.
     */
    private int energy;
    /**
     * Holds at most one food item, filled by insertFood or the container setter and emptied on the
     * next server tick.
     */
    private ItemStack inputBuffer = ItemStack.f_41583_;
    /**
     * -1 while idle; set to 0 when a conversion starts and incremented in that same tick, so the
     * output appears on the 40th tick counting the start tick.
     */
    private int conversionTicks = -1;
    private ItemStack outputStack = ItemStack.f_41583_;
    /**
     * Ticks until the eating sound may play again; it is not written to NBT, so it restarts at 0
     * after loading.
     */
    private int soundCooldown;
    /**
     * Ticks after an insertion during which further food is refused; set to 10, which limits
     * feeding to one item per 10 ticks.
     */
    private int inputCooldown;

    private final net.minecraftforge.common.util.LazyOptional<net.minecraftforge.items.IItemHandlerModifiable>[] handlers =
            net.minecraftforge.items.wrapper.SidedInvWrapper.create(
                    this,
                    Direction.DOWN, Direction.UP, Direction.NORTH,
                    Direction.SOUTH, Direction.WEST, Direction.EAST);

    public BreedingNestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.BREEDING_NEST_ENTITY.get(), pos, state);
    }

    // ── Server Tick ────────────────────────────────────────────────
    public void tick() {
        // Runs only on the server; a null level means the entity has not been placed in a world
        // yet.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        if (soundCooldown > 0) soundCooldown--;
        if (inputCooldown > 0) inputCooldown--;

        // Input conversion
        if (!inputBuffer.m_41619_()) {
            // A stack without food properties adds no energy, but the buffer is still cleared
            // below.
            FoodProperties food = inputBuffer.m_41720_().getFoodProperties(inputBuffer, null);
            if (food != null) {
                energy += food.m_38744_();
                if (soundCooldown <= 0) {
                    // Pitch varies between 0.9 and 1.1; the 30-tick cooldown stops rapid feeding
                    // from stacking the sound.
                    f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12321_, SoundSource.BLOCKS,
                            0.6f, 0.9f + f_58857_.f_46441_.m_188501_() * 0.2f);
                    soundCooldown = 30;
                }
            }
            inputBuffer = ItemStack.f_41583_;
            markUpdated();
        }

        // Full energy → start conversion
        int maxEnergy = com.evdelio.addon.config.ModConfig.cachedNestMaxEnergy;
        // Starts only when no conversion runs, energy has reached the maximum and the output slot
        // is empty; with a maximum of 100 and energy 112, 100 is spent and 12 remains.
        if (conversionTicks < 0 && energy >= maxEnergy && outputStack.m_41619_()) {
            energy -= maxEnergy;
            conversionTicks = 0;
            markUpdated();
        }

        // Conversion process (needs server level for particles)
        if (conversionTicks >= 0) {
            conversionTicks++;
            // Particles every third game tick, and only on a server level, which sends them to
            // nearby clients.
            if (f_58857_ instanceof ServerLevel serverLevel && f_58857_.m_46467_() % 3 == 0) {
                serverLevel.m_8767_(new DustParticleOptions(new Vector3f(1f, 0f, 0f), 0.8f),
                        f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.8,
                        f_58858_.m_123343_() + 0.5, 1, 0.3, 0.2, 0.3, 0.01);
            }
            if (conversionTicks >= 40) {
                // Overwrites outputStack; the start condition requires it to be empty, and input
                // is refused while it holds an item.
                outputStack = new ItemStack(ModItems.TWISTED_EMBRYO.get(), 1);
                conversionTicks = -1;
                f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12554_, SoundSource.BLOCKS, 0.8f, 1.0f);
                markUpdated();
            }
        }
    }

    // ── Input Buffer ───────────────────────────────────────────────
    public boolean canAcceptInput() {
        // Same conditions as slot-0 insertion in m_7155_, minus the food test, which insertFood
        // performs itself.
        return inputBuffer.m_41619_() && outputStack.m_41619_() && inputCooldown <= 0;
    }

    /**
     * Ignored when the buffer is occupied or the item is not food; stores a single-count stack and
     * does not shrink the argument, so the caller must reduce its own stack.
     */
    public void insertFood(ItemStack stack) {
        if (inputBuffer.m_41619_()) {
            FoodProperties food = stack.m_41720_().getFoodProperties(stack, null);
            if (food != null) {
                inputBuffer = stack.m_255036_(1);
                inputCooldown = 10;
                markUpdated();
            }
        }
    }

    /**
     * Offers the stack to the item handler of the block entity below through its top face;
     * whatever is left, or the whole stack when there is no handler, drops at the top centre of
     * the nest.
     */
    private void tryOutputToContainer(ItemStack stack) {
        if (f_58857_ == null) return;
        BlockPos below = f_58858_.m_7495_();
        BlockEntity belowBe = f_58857_.m_7702_(below);
        if (belowBe != null) {
            var handler = belowBe.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER, Direction.UP)
                    .resolve().orElse(null);
            if (handler != null) {
                ItemStack remainder = net.minecraftforge.items.ItemHandlerHelper.insertItemStacked(handler, stack, false);
                if (remainder.m_41619_()) return;
                Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 1.0, f_58858_.m_123343_() + 0.5, remainder);
                return;
            }
        }
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1.0, f_58858_.m_123343_() + 0.5, stack);
    }

    public int getEnergy() { return energy; }
    public int getMaxEnergy() { return com.evdelio.addon.config.ModConfig.cachedNestMaxEnergy; }
    /**
     * Fraction of the maximum reached, clamped to 1 because energy can exceed it; a non-positive
     * maximum returns 0 instead of dividing by zero. Energy 30 of 120 gives 0.25.
     */
    public float getProgress() {
        int maxEnergy = com.evdelio.addon.config.ModConfig.cachedNestMaxEnergy;
        return maxEnergy <= 0 ? 0 : Math.min(1f, (float) energy / maxEnergy);
    }

    // ── NBT ────────────────────────────────────────────────────────
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Energy", energy);
        tag.m_128405_("ConversionTicks", conversionTicks);
        tag.m_128405_("InputCooldown", inputCooldown);
        // Stacks are written only when non-empty.
        if (!inputBuffer.m_41619_()) { CompoundTag t = new CompoundTag(); inputBuffer.m_41739_(t); tag.m_128365_("InputBuffer", t); }
        if (!outputStack.m_41619_()) { CompoundTag t = new CompoundTag(); outputStack.m_41739_(t); tag.m_128365_("OutputStack", t); }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        energy = tag.m_128451_("Energy");
        conversionTicks = tag.m_128451_("ConversionTicks");
        inputCooldown = tag.m_128451_("InputCooldown");
        // An absent key leaves the current stack unchanged rather than clearing it.
        if (tag.m_128441_("InputBuffer")) inputBuffer = ItemStack.m_41712_(tag.m_128469_("InputBuffer"));
        if (tag.m_128441_("OutputStack")) outputStack = ItemStack.m_41712_(tag.m_128469_("OutputStack"));
    }

    @Override
    public CompoundTag m_5995_() {
        // Only energy is added, so clients learn energy but not the buffers or conversion
        // progress.
        CompoundTag tag = super.m_5995_();
        tag.m_128405_("Energy", energy);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        energy = tag.m_128451_("Energy");
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) { m_142466_(pkt.m_131708_()); }

    // ── WorldlyContainer (slot 0 = item handler for pipe extraction) ──
    private void markUpdated() {
        // Marks the entity for saving, then sends a block update with flag 3 so clients receive
        // the data packet.
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    /**
     * The same single slot is exposed on every side.
     */
    private static final int[] SLOTS = {0};
    @Override public int[] m_7071_(Direction side) { return SLOTS; }
    @Override public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction dir) {
        // Nothing enters from below; other faces accept one food item under the same conditions as
        // canAcceptInput.
        if (dir == Direction.DOWN) return false;
        if (slot == 0) return inputBuffer.m_41619_() && outputStack.m_41619_() && inputCooldown <= 0
                && stack.m_41720_().getFoodProperties(stack, null) != null;
        return false;
    }
    @Override public boolean m_7157_(int slot, ItemStack stack, Direction dir) {
        // Output can be extracted from any side except the top
        if (dir == Direction.UP) return false;
        // Extraction works only while output exists, so automation never pulls the input buffer
        // even when slot 0 shows it.
        return !outputStack.m_41619_();
    }
    @Override public int m_6643_() { return 1; }
    /**
     * One item per slot, matching the single-item buffer.
     */
    @Override public int m_6893_() { return 1; }
    @Override public boolean m_7983_() { return inputBuffer.m_41619_() && outputStack.m_41619_(); }
    @Override public ItemStack m_8020_(int slot) {
        if (slot != 0) return ItemStack.f_41583_;
        // Output takes priority; with no output, the pending input is shown.
        return outputStack.m_41619_() ? inputBuffer : outputStack;
    }
    /**
     * Takes from output first, then input, and sends an update only once a stack becomes empty.
     */
    @Override public ItemStack m_7407_(int slot, int amount) {
        if (slot != 0) return ItemStack.f_41583_;
        if (!outputStack.m_41619_()) {
            ItemStack result = outputStack.m_41620_(amount);
            if (outputStack.m_41619_()) markUpdated();
            return result;
        }
        if (!inputBuffer.m_41619_()) {
            ItemStack result = inputBuffer.m_41620_(amount);
            if (inputBuffer.m_41619_()) markUpdated();
            return result;
        }
        return ItemStack.f_41583_;
    }
    /**
     * Hands back the whole stored stack, output before input, without calling markUpdated.
     */
    @Override public ItemStack m_8016_(int slot) {
        if (slot != 0) return ItemStack.f_41583_;
        if (!outputStack.m_41619_()) { ItemStack r = outputStack; outputStack = ItemStack.f_41583_; return r; }
        if (!inputBuffer.m_41619_()) { ItemStack r = inputBuffer; inputBuffer = ItemStack.f_41583_; return r; }
        return ItemStack.f_41583_;
    }
    @Override public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) return;
        // Accepts only food and only when both slots are empty; other stacks are ignored, and only
        // m_6596_ is called, so no block update is sent.
        if (inputBuffer.m_41619_() && outputStack.m_41619_()) {
            FoodProperties food = stack.m_41720_().getFoodProperties(stack, null);
            if (food != null) { inputBuffer = stack.m_255036_(1); inputCooldown = 10; m_6596_(); }
        }
    }
    @Override public boolean m_6542_(Player p) {
        // Valid only while this instance still occupies its position and the player is within 8
        // blocks, since 64 is the squared distance.
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) return false;
        return p.m_20238_(Vec3.m_82512_(f_58858_)) <= 64.0;
    }
    /**
     * Clearing also cancels a running conversion; energy is kept.
     */
    @Override public void m_6211_() { inputBuffer = ItemStack.f_41583_; outputStack = ItemStack.f_41583_; conversionTicks = -1; }

    // ── ICapabilityProvider ────────────────────────────────────────
    @Override
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(
            net.minecraftforge.common.capabilities.Capability<T> cap,
            @Nullable Direction side) {
        // A null side falls through to the superclass, so only faced queries get the wrappers.
        if (cap == net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER && side != null) {
            var h = handlers[side.m_122411_()];
            if (h != null) return h.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onChunkUnloaded() {
        // Invalidates the wrappers so neighbours holding them stop using this entity.
        for (var h : handlers) { if (h != null) h.invalidate(); }
        super.onChunkUnloaded();
    }

    @Override
    public void invalidateCaps() {
        for (var h : handlers) { if (h != null) h.invalidate(); }
        super.invalidateCaps();
    }
}
