// Stand-in for Minecraft's Blocks: only the members evdelio calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.RegistryManager;

public class Blocks {
    // AIR, STONE, BEDROCK, WATER, LAVA, CAULDRON, ANVIL, SMITHING_TABLE
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_().m_60996_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_()));
    /**
     * Water and lava lack the replaceable flag here, so canBeReplaced gives false for them, unlike
     * the game, where blocks can be placed into either.
     */
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_()));
    // LAVA
    public static final Block f_49991_ = register("lava", new LiquidBlock(() -> Fluids.f_76195_,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_()));
    /**
     * The cauldron is an anonymous AbstractCauldronBlock, not a CauldronBlock as in the game.
     */
    public static final Block f_50256_ = register("cauldron", new AbstractCauldronBlock(BlockBehaviour.Properties.m_284310_().m_60999_().m_60978_(2.0F).m_60955_()) {
    });
    public static final Block f_50322_ = register("anvil", new AnvilBlock(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(5.0F, 1200.0F)));
    public static final Block f_50625_ = register("smithing_table", new SmithingTableBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));

    // CHEST
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));

    /** CRAFTING_TABLE */
    public static final Block f_50091_ = register("crafting_table", new CraftingTableBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));

    private static Block register(String name, Block block) {
        block.descriptionId = "block.minecraft." + name;
        RegistryManager.<Block>get(new ResourceLocation("block")).register(new ResourceLocation(name), block);
        return block;
    }
}
