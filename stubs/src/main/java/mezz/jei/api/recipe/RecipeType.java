// Stand-in for JEI's RecipeType: names a recipe category's recipes and their class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * Without equals, types compare by identity, while JEI's RecipeType compares uid and recipe class.
 */
public class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public ResourceLocation getUid() {
        return uid;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }

    @Override
    public String toString() {
        return uid + " (" + recipeClass.getSimpleName() + ")";
    }
}
