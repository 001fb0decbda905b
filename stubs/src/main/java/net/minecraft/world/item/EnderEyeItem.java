// Stand-in for Minecraft's EnderEyeItem: thrown, it flies toward the nearest structure eyes lead to.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class EnderEyeItem extends Item {
    private static final TagKey<Structure> EYE_OF_ENDER_LOCATED =
            TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("eye_of_ender_located"));

    public EnderEyeItem(Properties properties) {
        super(properties);
    }

    // use: on the server, an eye goes toward the nearest located structure within 100 chunks and one is used up.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Unlike the game, looking at an end portal frame does not stop the throw.
        if (level instanceof ServerLevel serverLevel) {
            BlockPos found = serverLevel.m_215011_(EYE_OF_ENDER_LOCATED, player.m_20183_(), 100, false);
            // With no structure found, the game returns consume, not fail.
            if (found == null) {
                return InteractionResultHolder.m_19096_(stack);
            }
            EyeOfEnder eye = new EyeOfEnder(level, player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_());
            eye.m_36967_(found);
            level.m_7967_(eye);
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
