// Stand-in for Minecraft's DamageSources: only the members evdelio calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

// None of these vanilla types carries a damage type tag evdelio checks (fire, bypassing resistance or invulnerability).
public class DamageSources {
    private static final ResourceKey<DamageType> GENERIC = DamageTypes.key("generic");
    private static final ResourceKey<DamageType> MAGIC = DamageTypes.key("magic");
    private static final ResourceKey<DamageType> INDIRECT_MAGIC = DamageTypes.key("indirect_magic");
    private static final ResourceKey<DamageType> MOB_ATTACK = DamageTypes.key("mob_attack");
    private static final ResourceKey<DamageType> PLAYER_ATTACK = DamageTypes.key("player_attack");
    private static final ResourceKey<DamageType> FALL = DamageTypes.key("fall");

    private static DamageSource source(ResourceKey<DamageType> key, String msgId, @Nullable Entity direct,
            @Nullable Entity causing) {
        // Each call makes a new source with an empty tag set. Minecraft's DamageSources takes the
        // type from the damage type registry, so its sources carry that registry's tags.
        return new DamageSource(key, new DamageType(msgId), Set.of(), direct, causing);
    }

    public DamageSource m_269264_() {
        return source(GENERIC, "generic", null, null);
    }

    public DamageSource m_269425_() {
        return source(MAGIC, "magic", null, null);
    }

    public DamageSource m_268989_() {
        return source(FALL, "fall", null, null);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return source(INDIRECT_MAGIC, "indirectMagic", direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source(MOB_ATTACK, "mob", mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return source(PLAYER_ATTACK, "player", player, player);
    }
}
