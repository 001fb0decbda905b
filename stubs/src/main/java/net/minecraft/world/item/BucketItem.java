// Stand-in for Minecraft's BucketItem (Forge's supplier constructor): only the members evdelio calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BucketItem extends Item {
    // How far the player reaches with a bucket, in blocks.
    private static final double REACH = 5.0;

    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid.get();
    }

    // use: empties the fluid's source where the player looks (into the block looked at if it is air, replaceable or
    // a liquid, else beside it on the face looked at); an empty bucket is left unless in creative.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Vec3 eye = player.m_146892_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(REACH)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(stack);
        }
        BlockPos pos = hit.m_82425_();
        if (!canHold(level.m_8055_(pos))) {
            pos = pos.m_121945_(hit.m_82434_());
            if (!canHold(level.m_8055_(pos))) {
                return InteractionResultHolder.m_19096_(stack);
            }
        }
        if (!level.f_46443_) {
            level.m_7731_(pos, getFluid().m_76145_().m_76188_(), 11);
        }
        if (player.m_150110_().f_35937_) {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        return InteractionResultHolder.m_19092_(new ItemStack(Items.f_42446_), level.f_46443_);
    }

    private static boolean canHold(BlockState state) {
        return state.m_60795_() || state.m_247087_() || state.m_60734_() instanceof LiquidBlock;
    }
}
