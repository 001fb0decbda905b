// Stand-in for Minecraft's Container: only the members evdelio calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int m_6643_();

    boolean m_7983_();

    ItemStack m_8020_(int slot);

    ItemStack m_7407_(int slot, int count);

    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    boolean m_6542_(Player player);

    void m_6211_();

    default void m_6596_() {
    }

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    default int m_6893_() {
        return 64;
    }

    // A block entity's container stays usable while it is still in its level and the player is within 8 blocks.
    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        Level level = blockEntity.m_58904_();
        BlockPos pos = blockEntity.m_58899_();
        if (level == null || level.m_7702_(pos) != blockEntity) return false;
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
