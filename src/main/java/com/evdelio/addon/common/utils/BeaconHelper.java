/*
 * Gathers the effects of beacons near a position into a list of MobEffectInstance objects. A
 * static block looks up three private BeaconBlockEntity fields by reflection once.
 * collectBeaconEffects then scans a square of chunks around the center, reads those three values
 * from each beacon in range, and turns them into effects, keeping one entry per effect type.
 */
package com.evdelio.addon.common.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

public class BeaconHelper {

    // Beacon state is private, so it is read reflectively (SRG field names); null fields disable the lookup.
    private static final Field PRIMARY_POWER;
    private static final Field SECONDARY_POWER;
    private static final Field LEVELS;

    static {
        // The lookups run in order inside one try, so a missing name stops the chain and leaves
        // that field and every later one null.
        Field primary = null;
        Field secondary = null;
        Field levels = null;
        try {
            primary = BeaconBlockEntity.class.getDeclaredField("f_58652_");
            primary.setAccessible(true);
            secondary = BeaconBlockEntity.class.getDeclaredField("f_58653_");
            secondary.setAccessible(true);
            levels = BeaconBlockEntity.class.getDeclaredField("f_58650_");
            levels.setAccessible(true);
        } catch (NoSuchFieldException ignored) {}
        PRIMARY_POWER = primary;
        SECONDARY_POWER = secondary;
        LEVELS = levels;
    }

    public static List<MobEffectInstance> collectBeaconEffects(ServerLevel level, BlockPos center, int range) {
        List<MobEffectInstance> effects = new java.util.ArrayList<>();
        Set<MobEffect> added = new HashSet<>();
        // Any unresolved field makes the method return the empty list.
        if (PRIMARY_POWER == null || SECONDARY_POWER == null || LEVELS == null) return effects;

        int rangeSq = range * range;
        // Rounds the block range up to whole chunks. Range 20 gives (20+15)/16 = 2, so a 5×5 chunk
        // square around the center's chunk is scanned; the center's chunk is its coordinate >> 4.
        int chunkRadius = (range + 15) / 16;
        for (int cx = (center.m_123341_() >> 4) - chunkRadius; cx <= (center.m_123341_() >> 4) + chunkRadius; cx++) {
            for (int cz = (center.m_123343_() >> 4) - chunkRadius; cz <= (center.m_123343_() >> 4) + chunkRadius; cz++) {
                var chunk = level.m_6325_(cx, cz);
                for (var be : chunk.m_62954_().values()) {
                    if (be instanceof BeaconBlockEntity beacon) {
                        BlockPos bp = be.m_58899_();
                        // The result of m_123331_ is compared with range*range, which is 400 for
                        // range 20. This trims the square chunk scan down to the wanted radius.
                        if (bp.m_123331_(center) > rangeSq) continue;
                        try {
                            int beaconLevels = LEVELS.getInt(beacon);
                            MobEffect primary = (MobEffect) PRIMARY_POWER.get(beacon);
                            MobEffect secondary = (MobEffect) SECONDARY_POWER.get(beacon);

                            // The set keeps only the first beacon found for each effect. A later
                            // beacon granting the same effect adds nothing, even when its
                            // amplifier would be higher.
                            if (primary != null && beaconLevels >= 1 && added.add(primary)) {
                                // When levels is at least 4 and both slots hold the same effect,
                                // that effect gets amplifier 1 and no second entry.
                                int amplifier = (beaconLevels >= 4 && secondary == primary) ? 1 : 0;
                                effects.add(new MobEffectInstance(primary, -1, amplifier, true, true));
                            }
                            if (secondary != null && secondary != primary && beaconLevels >= 4 && added.add(secondary)) {
                                effects.add(new MobEffectInstance(secondary, -1, 0, true, true));
                            }
                        } catch (IllegalAccessException ignored) {}
                    }
                }
            }
        }
        return effects;
    }
}
