/*
 * Lays out and draws the JEI page for condenser recipes. setRecipe places the slots and draw
 * paints text over them, and both branch on the recipe kind. A biome recipe gets an icon input
 * slot, a label and a percentage under each fluid. A ritual recipe gets only fluid slots, shifted
 * down, plus its ritual name. Slot and label positions use the same FLUID_X/FLUID_Y grid formula,
 * so changing one without the other misaligns the chance text.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.init.ModItems;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class CondenserCategory extends AbstractRecipeCategory<CondenserRecipe> {

    /**
     * Top-left of the icon input slot, used only by biome recipes.
     */
    private static final int BIOME_ICON_X = 15;
    private static final int BIOME_ICON_Y = 22;

    // the fluid outputs sit at the right of the panel
    private static final int FLUID_X = 70;
    /**
     * Fluids fill a grid three columns wide from this origin, with columns 22 pixels apart and
     * rows 24 apart.
     */
    private static final int FLUID_Y = 12;

    /**
     * Blank drawable of the same 176 by 76 size given to the superclass.
     */
    private final IDrawable background;

    public CondenserCategory(IGuiHelper guiHelper) {
        super(EvdeLioRecipeTypes.CONDENSER,
                Component.m_237115_("jei.evdelio.category.condenser"),
                guiHelper.createDrawableItemStack(new ItemStack(ModItems.WITCH_CONDENSER.get())),
                176,
                76);
        this.background = guiHelper.createBlankDrawable(176, 76);
    }

    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CondenserRecipe recipe, IFocusGroup focuses) {
        if (recipe.getKind() == CondenserRecipe.Kind.BIOME) {
            builder.addSlot(RecipeIngredientRole.INPUT, BIOME_ICON_X, BIOME_ICON_Y)
                    .setStandardSlotBackground()
                    .addItemStack(recipe.getIcon());
            addFluidSlots(builder, recipe, false);
        } else {
            addFluidSlots(builder, recipe, true);
        }
    }

    private void addFluidSlots(IRecipeLayoutBuilder builder, CondenserRecipe recipe, boolean ritual) {
        List<FluidStack> fluids = recipe.getFluids();
        // Ritual slots start 8 pixels lower. Example: the fourth fluid (i = 3) lands in column 0,
        // row 1, at x 70 and y 36 for a biome recipe, or y 44 for a ritual.
        int baseY = FLUID_Y + (ritual ? 8 : 0);
        for (int i = 0; i < fluids.size(); i++) {
            int col = i % 3;
            int row = i / 3;
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.OUTPUT,
                            FLUID_X + col * 22, baseY + row * 24)
                    .setStandardSlotBackground()
                    .addFluidStack(fluids.get(i).getFluid(), fluids.get(i).getAmount());
            // Only ritual slots get the extra gray tooltip line, while biome fluids show their
            // chance as drawn text instead.
            if (ritual) {
                slot.addRichTooltipCallback((view, tooltip) ->
                        tooltip.add(Component.m_237115_(
                                        "jei.evdelio.category.condenser.ritual.amount")
                                .m_130940_(ChatFormatting.GRAY)));
            }
        }
    }

    @Override
    public void draw(CondenserRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        if (recipe.getKind() == CondenserRecipe.Kind.BIOME) {
            guiGraphics.m_280430_(font, biomeLabel(recipe), 5, 8, 0xFFFFFF);
            List<FluidStack> fluids = recipe.getFluids();
            for (int i = 0; i < fluids.size(); i++) {
                int col = i % 3;
                int row = i / 3;
                // Relies on chances holding one entry per fluid in the same order. A chance of
                // 12.6 rounds to "13%", and the text sits 4 pixels right of and 20 below the
                // slot's corner.
                String chance = Math.round(recipe.getChances().get(i)) + "%";
                guiGraphics.m_280488_(font, chance,
                        FLUID_X + col * 22 + 4, FLUID_Y + row * 24 + 20, 0xFFE0A0);
            }
        } else {
            // Ritual recipes have an empty chance list, which is why the percentage loop runs only
            // in the biome branch.
            guiGraphics.m_280430_(font, Component.m_237113_(recipe.getRitualName()), 10, 10, 0xFFFFFF);
        }
    }

    /**
     * Uses only the first biome, else the first tag prefixed with "#", else the result of the
     * no-argument factory; later biomes and tags are never shown.
     */
    private Component biomeLabel(CondenserRecipe recipe) {
        if (!recipe.getBiomes().isEmpty()) {
            return Component.m_237115_(ResourceKey.m_135785_(
                            Registries.f_256952_, recipe.getBiomes().get(0)).m_135782_().m_214296_("biome"));
        }
        if (!recipe.getTags().isEmpty()) {
            return Component.m_237113_("#" + recipe.getTags().get(0));
        }
        return Component.m_237119_();
    }
}
