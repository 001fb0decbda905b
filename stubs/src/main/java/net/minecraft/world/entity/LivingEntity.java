// Stand-in for Minecraft's LivingEntity: only the members evdelio calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    private float absorption;
    private boolean dead;
    private boolean fallFlying;
    private int fallFlyTicks;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private LivingEntity lastHurtMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    protected boolean f_20899_;
    public float f_20900_;
    public float f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier != null) {
            supplier.baseValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        }
        this.health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        tickEffects();
        detectEquipmentUpdates();
        updateUsingItem();
        updateFallFlying();
        if (movesItself() && m_6084_()) {
            m_8107_();
        }
    }

    // Counts every effect down by one tick and removes the ones that ran out.
    private void tickEffects() {
        // Unlike Minecraft, run-out effects are removed on the client too, with no Forge expiry
        // event.
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tickDown(this)) {
                activeEffects.remove(effect.m_19544_(), effect);
            }
        }
    }

    // Whether this side runs the entity's movement: the server for mobs; a player is moved by its own client.
    protected boolean movesItself() {
        return !m_9236_().f_46443_;
    }

    // setLastHurtMob
    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) {
            lastHurtMob = living;
        }
    }

    // getLastHurtMob
    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    // Jumps when asked to and on the ground, then moves by the strafe and forward input.
    public void m_8107_() {
        // Jumps on every grounded tick; Minecraft waits ten ticks between jumps while the key is
        // held.
        if (f_20899_ && m_20096_()) {
            m_6135_();
        }
        m_7023_(new Vec3(f_20900_, 0.0, f_20902_));
    }

    public void m_7023_(Vec3 travelVector) {
        if (fallFlying) {
            glide();
            return;
        }
        // Simplified: no fluids, levitation, slow falling or block friction, and the same tenth of
        // the speed attribute and 0.91 damping on the ground as in the air.
        double speed = m_6113_() * 0.1;
        m_19920_((float) speed, travelVector);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * 0.91, (v.f_82480_ - (m_20096_() ? 0.0 : 0.08)) * 0.98, v.f_82481_ * 0.91);
    }

    // Gliding: gravity, less of it as the wings level out; a fall turns into speed along the look, the horizontal
    // speed steers toward the look, and the air slows it a little.
    private void glide() {
        Vec3 look = m_20154_();
        Vec3 v = m_20184_();
        double level = Math.cos(Math.toRadians(m_146909_()));
        level *= level;
        v = v.m_82520_(0.0, -0.08 + 0.06 * level, 0.0);
        // Unlike Minecraft's elytra flight, looking upward never trades speed for height here, and
        // hitting a wall does no damage.
        double hLook = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        if (hLook > 1.0E-4) {
            double lift = v.f_82480_ < 0.0 ? -v.f_82480_ * 0.1 * level : 0.0;
            v = v.m_82520_(look.f_82479_ / hLook * lift, lift, look.f_82481_ / hLook * lift);
            double speed = v.m_165924_();
            v = new Vec3(v.f_82479_ + (look.f_82479_ / hLook * speed - v.f_82479_) * 0.1, v.f_82480_,
                    v.f_82481_ + (look.f_82481_ / hLook * speed - v.f_82481_) * 0.1);
        }
        v = new Vec3(v.f_82479_ * 0.99, v.f_82480_ * 0.98, v.f_82481_ * 0.99);
        m_20256_(v);
        m_6478_(MoverType.SELF, v);
    }

    // updateFallFlying: gliding goes on in the air while the chest item can fly and its flight tick lets it.
    private void updateFallFlying() {
        if (fallFlying) {
            ItemStack chest = m_6844_(EquipmentSlot.CHEST);
            // Levitation does not end gliding here, unlike Minecraft.
            fallFlying = !m_20096_() && !m_20069_() && chest.m_41720_().canElytraFly(chest, this)
                    && chest.m_41720_().elytraFlightTick(chest, this, ++fallFlyTicks);
        }
        if (!fallFlying) {
            fallFlyTicks = 0;
        }
    }

    protected void m_6135_() {
        Vec3 v = m_20184_();
        // Fixed at 0.42: jump boost, block jump factor and the sprint-jump push that Minecraft
        // adds are left out.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
    }

    // Health

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) {
            m_21153_(m_21223_() + amount);
        }
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    public boolean m_5803_() {
        return false;
    }

    // Damage: fires Forge's attack and hurt events, uses absorption first, then fires the damage event and takes health;
    // death fires LivingDeathEvent.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // Minecraft lets a harder hit in this window deal the difference; here every such hit is
        // refused.
        if (f_19802_ > 10) {
            return false;
        }
        f_19802_ = 20;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return false;
        }
        // Armor, protection and resistance do not lower this amount, and no knockback follows,
        // unlike Minecraft.
        float left = hurt.getAmount();
        float absorbed = Math.min(absorption, left);
        absorption -= absorbed;
        left -= absorbed;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, left);
        left = MinecraftForge.EVENT_BUS.post(damage) ? 0.0F : damage.getAmount();
        if (left > 0.0F) {
            m_21153_(m_21223_() - left);
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        if (m_21224_()) {
            die(source);
        }
        return true;
    }

    private void die(DamageSource source) {
        if (dead) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            if (m_21224_()) {
                m_21153_(1.0F);
            }
            return;
        }
        dead = true;
        // Removed at once with no loot, where Minecraft drops loot and removes the entity after
        // its death animation.
        m_142467_(RemovalReason.KILLED);
    }

    // Brought back (the stand-in's respawn keeps its one player): no longer dead.
    @Override
    public void revive() {
        super.revive();
        dead = false;
    }

    // Forge's LivingFallEvent may cancel; otherwise each block beyond three costs one point.
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this))) {
            return false;
        }
        // Jump boost does not raise the safe height here, and the event cannot change the distance
        // or multiplier.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public boolean m_7327_(Entity target) {
        // Minecraft's also records the target as the last mob hurt; this does not.
        return false;
    }

    public void m_147240_(double strength, double dx, double dz) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) {
            return;
        }
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(dx, 0.0, dz).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - push.f_82481_);
    }

    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // Attributes

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        // Never null here: a missing attribute is added at its default value, where Minecraft
        // gives null.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, a.m_22082_()));
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public double m_6113_() {
        return m_21133_(Attributes.f_22279_);
    }

    // Effects

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    // getActiveEffects
    public java.util.Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    // removeAllEffects
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    // Equipment

    public static EquipmentSlot m_147233_(ItemStack stack) {
        if (stack.m_41720_() instanceof ElytraItem) {
            return EquipmentSlot.CHEST;
        }
        if (stack.m_41720_() instanceof ArmorItem armor) {
            return armor.m_40402_();
        }
        // A shield lands here, where Minecraft puts it in the off hand.
        return EquipmentSlot.MAINHAND;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    // startUsingItem: held for the item's use duration
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) {
            return;
        }
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    // isUsingItem
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    // Each tick: the item's onUseTick, then at the end of its duration finishUsingItem (server side).
    private void updateUsingItem() {
        if (!m_6117_()) {
            return;
        }
        // Compared by identity: a different stack of the same item stops the use, which Minecraft
        // would keep going.
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        // Unlike Minecraft, a bow or other item used on release also finishes here when its time
        // runs out.
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_ && m_6117_()) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            InteractionHand hand = usedHand;
            m_5810_();
            m_21008_(hand, result);
        }
    }

    // releaseUsingItem: let go before the duration ended
    public void m_21253_() {
        if (m_6117_()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
            m_5810_();
        }
    }

    // stopUsingItem
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
        usedHand = null;
    }

    // As the game does each tick: the attribute modifiers of what was put on or taken off follow the equipment.
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            // Identity, not content; no Forge LivingEquipmentChangeEvent is posted, unlike
            // Minecraft.
            if (old == now) {
                continue;
            }
            old.m_41638_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null) {
                    instance.m_22120_(modifier.m_22209_());
                }
            });
            now.m_41638_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null) {
                    instance.m_22120_(modifier.m_22209_());
                    instance.m_22118_(modifier);
                }
            });
            lastEquipment.put(slot, now);
        }
    }

    public void m_6674_(InteractionHand hand) {
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    // Saving

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = tag.m_128457_("Health");
        }
        absorption = tag.m_128457_("AbsorptionAmount");
    }
}
