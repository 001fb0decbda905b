// Stand-in for Minecraft's Player: only the members evdelio calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    // The open menu; null while only the player's own inventory is shown.
    @Nullable
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(uuid);
    }

    // Fires Forge's player tick events around the living entity's tick.
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        cooldowns.m_41518_();
        // updatePlayerPose: crouching while the sneak key is down, unless flying or gliding
        m_20124_(m_6144_() && !abilities.f_35935_ && !m_21255_() ? Pose.CROUCHING : Pose.STANDING);
        // Minecraft's pose step also handles gliding, sleeping and swimming.
        super.m_8119_();
        inventory.m_36068_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // Flying players move at their flying speed without gravity; their motion dies down.
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (!abilities.f_35935_) {
            super.m_7023_(travelVector);
        } else {
            m_19920_(abilities.m_35942_(), travelVector);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_();
            m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.6, v.f_82481_ * 0.91);
        }
    }

    @Override
    protected void m_6135_() {
        super.m_6135_();
        foodData.m_38703_(m_20142_() ? 0.2F : 0.05F);
    }

    // A player's equipment is its inventory: the selected hotbar slot, the offhand and the armour slots.
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(inventory.f_35977_);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        // A new profile per call, not Minecraft's stored one.
        return new GameProfile(m_20148_(), name);
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_6885_() {
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    @Override
    public String m_6302_() {
        return name;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    // Throws the stack in front of the player as an item entity added to the level.
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // Minecraft adds a pickup delay and, if includeThrowerName, the thrower; neither is set
        // here.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20206_() * 0.85 - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) {
            m_9236_().m_7967_(item);
        }
        return item;
    }

    // attack: Forge's AttackEntityEvent, then the attack damage attribute as a player attack
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))
                || m_21205_().m_41720_().onLeftClickEntity(m_21205_(), this, target)) {
            return;
        }
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        // Minecraft also scales damage by the attack cooldown and adds crits, sweeps and
        // knockback.
        if (target.m_6469_(m_269291_().m_269075_(this), damage == null ? 1.0F : (float) damage.m_22135_())) {
            m_21335_(target);
        }
    }

    // openMenu: only a server player opens menus
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void m_36320_() {
        setFallFlying(true);
    }

    // tryToStartFallFlying: in the air, not yet gliding, out of water, with a chest item that can fly.
    public boolean m_36319_() {
        ItemStack chest = m_6844_(EquipmentSlot.CHEST);
        // Unlike Minecraft, levitation does not stop the glide here.
        if (m_20096_() || m_21255_() || m_20069_() || !chest.m_41720_().canElytraFly(chest, this)) {
            return false;
        }
        m_36320_();
        return true;
    }
}
