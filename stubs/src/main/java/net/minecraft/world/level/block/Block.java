// Stand-in for Minecraft's Block: only the members evdelio calls.
package net.minecraft.world.level.block;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    // Set for the vanilla blocks in Blocks; mod blocks take theirs from the registry.
    String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    // box: a shape in sixteenths of a block
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    // createBlockStateDefinition
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    // registerDefaultState
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    // defaultBlockState
    public final BlockState m_49966_() {
        return defaultState;
    }

    // getStateForPlacement
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    // setPlacedBy
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    // animateTick (client only)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    // getFriction
    // playerWillDestroy
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    public float m_49958_() {
        return friction;
    }

    // popResource: drops the stack as an item entity at the block
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // The doTileDrops game rule is not checked here, unlike Minecraft, so drops happen
        // whatever that rule says.
        if (level.f_46443_ || stack.m_41619_()) {
            return;
        }
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    // getDrops: what the block's loot table gives
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be,
                                           @Nullable Entity entity, ItemStack tool) {
        // pos, be, entity and tool are ignored, so loot conditions never see them; Minecraft
        // passes them all to the loot table.
        return level.m_7654_().m_278653_().getRandomItems(state.m_60734_().m_60589_(), level.f_46441_);
    }

    // dropResources: the drops land as item entities at the block
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be,
                                @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            // No spawnAfterBreak call follows, so blocks drop no experience here, unlike
            // Minecraft.
            m_49874_(state, server, pos, be, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
        }
    }

    // asItem
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    // getDescriptionId
    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
            return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    // getName
    public MutableComponent m_49954_() {
        return Component.m_237115_(m_7705_());
    }

    @Override
    public String toString() {
        return "Block{" + m_7705_() + "}";
    }
}
