// Stand-in for Minecraft's ItemEntity: only the members evdelio calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE =
            EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new, net.minecraft.world.entity.MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("item");
    private ItemStack item = ItemStack.f_41583_;
    private int health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(TYPE, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    // Forge lets the item handle its entity first; otherwise it falls and slows down.
    @Override
    public void m_8119_() {
        if (item.m_41720_().onEntityItemUpdate(item, this)) {
            return;
        }
        super.m_8119_();
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, v.f_82480_ - 0.04, v.f_82481_);
        m_6478_(MoverType.SELF, m_20184_());
        v = m_20184_();
        // Minecraft uses the friction of the block below rather than a fixed 0.6.
        double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
        if (item.m_41619_()) {
            m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_) {
            return false;
        }
        // Because only the amount is truncated, 0.5 damage leaves 5 health, while Minecraft
        // truncates 5 - 0.5 to 4.
        health -= (int) amount;
        if (health <= 0) {
            m_146870_();
        }
        return true;
    }
}
