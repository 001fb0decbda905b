// Stand-in for Minecraft's EntityType: only the members evdelio calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    // Players are made by the server when one joins, never by the type.
    public static final EntityType<Player> f_20532_ = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "player");
    // WARDEN, VILLAGER, WITCH, EVOKER, ILLUSIONER: registered under their vanilla names; the three the mod only
    // names by id (in its tags) are plain monsters here.
    public static final EntityType<Warden> f_217015_ = register(new EntityType<>(Warden::new, MobCategory.MONSTER, 0.9F, 2.9F, "warden"));
    public static final EntityType<Villager> f_20492_ = register(new EntityType<>(Villager::new, MobCategory.MISC, 0.6F, 1.95F, "villager"));
    public static final EntityType<Monster> f_20495_ = register(new EntityType<>(EntityType::plainMonster, MobCategory.MONSTER, 0.6F, 1.95F, "witch"));
    public static final EntityType<Monster> f_20568_ = register(new EntityType<>(EntityType::plainMonster, MobCategory.MONSTER, 0.6F, 1.95F, "evoker"));
    public static final EntityType<Monster> f_20459_ = register(new EntityType<>(EntityType::plainMonster, MobCategory.MONSTER, 0.6F, 1.95F, "illusioner"));
    // EYE_OF_ENDER
    public static final EntityType<EyeOfEnder> f_20571_ = register(new EntityType<>(EyeOfEnder::new, MobCategory.MISC, 0.25F, 0.25F, "eye_of_ender"));

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width;
    final float height;
    private final String name;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    private EntityType(@Nullable EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> register(EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(type.name), type);
        return type;
    }

    private static Monster plainMonster(EntityType<Monster> type, Level level) {
        return new Monster(type, level) {
        };
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    // "entity.<namespace>.<path>" from the registry name, as the lang files key it.
    String descriptionId() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? "entity." + key.m_135827_() + "." + key.m_135815_() : "entity.minecraft." + name;
    }

    public Component m_20676_() {
        return Component.m_237115_(descriptionId());
    }

    // The loader binds the tags read from data/*/tags/entity_types.
    public void bindTag(TagKey<EntityType<?>> tag) {
        tags.add(tag);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            // The tracking range and update interval set on the builder are dropped here.
            // Minecraft's built type keeps them for the server's entity tracker.
            return new EntityType<>(factory, category, width, height, name);
        }
    }
}
