// Stand-in for Minecraft's RecipeType: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>() {
        @Override
        public String toString() {
            return "crafting";
        }
    };
}
