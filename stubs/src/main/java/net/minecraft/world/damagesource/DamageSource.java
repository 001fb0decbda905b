// Stand-in for Minecraft's DamageSource: only the members evdelio calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final DamageType type;
    private final Set<TagKey<DamageType>> tags;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> typeKey, DamageType type, Set<TagKey<DamageType>> tags,
            @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.typeKey = typeKey;
        this.type = type;
        this.tags = tags;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    public String m_19385_() {
        return type.msgId();
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        // Tags come from the set given at construction here; Minecraft asks the damage type's
        // registry holder.
        return tags.contains(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return typeKey.equals(key);
    }
}
