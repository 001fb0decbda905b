// Stand-in for Minecraft's ItemStack (with Forge's capabilities): only the members evdelio calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    // Forge capabilities: made on first use from the item, seeded from saved "ForgeCaps" data.
    @Nullable
    private ICapabilityProvider capabilities;
    private boolean capabilitiesMade;
    @Nullable
    private CompoundTag capNbt;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Block block) {
        this(Item.m_41439_(block));
    }

    // Reads {id, Count, tag, ForgeCaps} as written by m_41739_.
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag").m_6426_();
        if (nbt.m_128441_("ForgeCaps")) stack.capNbt = nbt.m_128469_("ForgeCaps").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128405_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) nbt.m_128365_("ForgeCaps", caps);
        return nbt;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    // inventoryTick
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) {
            m_41720_().m_6883_(this, level, entity, slot, selected);
        }
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // The game counts two empty stacks as alike whatever their tags, and Forge also requires
        // compatible capabilities; this stub checks only item and tag.
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : m_255036_(count);
    }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, newCount);
        if (tag != null) copy.tag = tag.m_6426_();
        copy.capNbt = serializeCaps();
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = m_255036_(taken);
        m_41774_(taken);
        return split;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (this == f_41583_) return new CompoundTag(); // the shared empty stack stays untagged
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        if (this != f_41583_) this.tag = tag;
    }

    // The custom name from display.Name, else the item's name.
    public Component m_41786_() {
        if (tag != null && tag.m_128441_("display")) {
            CompoundTag display = tag.m_128469_("display");
            if (display.m_128441_("Name")) {
                Component name = Component.Serializer.m_130701_(display.m_128461_("Name"));
                if (name != null) return name;
            }
        }
        return m_41720_().m_7626_(this);
    }

    // Enchanted stacks glint.
    public boolean m_41790_() {
        // Only enchantments give a glint here; the game asks the item, and some items answer true
        // without enchantments.
        return tag != null && tag.m_128441_("Enchantments") && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public void m_41678_(Level level, Player player, int amount) {
        // Crafting statistics are not kept.
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // The game uses the stack's AttributeModifiers tag in place of the item's modifiers when
        // it is present, and Forge then fires its attribute event; this stub does neither.
        return m_41720_().getAttributeModifiers(slot, this);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        ICapabilityProvider provider = capabilities();
        return provider == null ? LazyOptional.empty() : provider.getCapability(cap, null);
    }

    @Nullable
    private ICapabilityProvider capabilities() {
        // Forge builds capabilities when the stack is made and also gathers those its capability
        // event attaches; here only the item's own are built, at the first getCapability call.
        if (!capabilitiesMade && !m_41619_()) {
            capabilitiesMade = true;
            capabilities = item.initCapabilities(this, capNbt);
            if (capNbt != null && capabilities instanceof ICapabilitySerializable<?>) {
                deserialize(capabilities, capNbt);
            }
        }
        return capabilities;
    }

    @SuppressWarnings("unchecked")
    private static void deserialize(ICapabilityProvider provider, CompoundTag nbt) {
        ((ICapabilitySerializable<CompoundTag>) provider).deserializeNBT(nbt.m_6426_());
    }

    @Nullable
    private CompoundTag serializeCaps() {
        if (capabilitiesMade && capabilities instanceof ICapabilitySerializable<?> ser
                && ser.serializeNBT() instanceof CompoundTag nbt) {
            return nbt.m_6426_();
        }
        return capNbt == null ? null : capNbt.m_6426_();
    }
}
