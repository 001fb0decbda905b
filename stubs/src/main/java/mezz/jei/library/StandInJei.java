// Stand-in for JEI's runtime: finds the @JeiPlugin classes in the mods' scan data, runs their registration in
// JEI's order (every plugin's categories, then recipes, then catalysts), keeps what they registered and lays it out.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.objectweb.asm.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInJei {
    private static final Logger LOGGER = LoggerFactory.getLogger(StandInJei.class);
    private static StandInJei current;

    public final List<IModPlugin> plugins = new ArrayList<>();
    public final IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration();
    public final IRecipeRegistration recipes = new IRecipeRegistration();
    public final IRecipeCatalystRegistration catalysts = new IRecipeCatalystRegistration();

    // One recipe as its category lays it out: the slots setRecipe made and what draw put down.
    public record Layout(List<IRecipeSlotBuilder> slots, GuiGraphics graphics) {
    }

    /** Starts JEI once the client has its recipes: the plugins are found and registered; once a JVM. */
    public static synchronized StandInJei start(StandInLoader loader) {
        if (current == null) {
            current = new StandInJei();
            current.load(loader.annotatedClasses.getOrDefault(Type.getDescriptor(JeiPlugin.class), List.of()));
        }
        return current;
    }

    public static StandInJei get() {
        return current;
    }

    private void load(List<String> pluginClasses) {
        for (String name : pluginClasses) {
            try {
                Class<?> type = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
                if (IModPlugin.class.isAssignableFrom(type)) {
                    plugins.add((IModPlugin) type.getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                LOGGER.error("Failed to load mod plugin: {}", name, e);
            }
        }
        LOGGER.info("Registering plugins: {}", plugins.stream().map(p -> p.getPluginUid().toString()).toList());
        // Only these three registration hooks are called; JEI also calls the plugins' other hooks,
        // such as the subtype, ingredient and GUI handler registrations and onRuntimeAvailable,
        // and none of those reach a plugin here.
        plugins.forEach(p -> call(p, "registerCategories", () -> p.registerCategories(categories)));
        plugins.forEach(p -> call(p, "registerRecipes", () -> p.registerRecipes(recipes)));
        plugins.forEach(p -> call(p, "registerRecipeCatalysts", () -> p.registerRecipeCatalysts(catalysts)));
    }

    // JEI keeps going past a plugin that throws, and logs it.
    private static void call(IModPlugin plugin, String step, Runnable registration) {
        try {
            registration.run();
        } catch (RuntimeException e) {
            LOGGER.error("Caught an error from mod plugin: {} {}", plugin.getPluginUid(), step, e);
        }
    }

    /** The category's recipe laid out: setRecipe's slots, then draw into a recording GuiGraphics. */
    @SuppressWarnings("unchecked")
    public <T> Layout layout(AbstractRecipeCategory<T> category, Object recipe) {
        IRecipeLayoutBuilder builder = new IRecipeLayoutBuilder();
        category.setRecipe(builder, (T) recipe, new IFocusGroup());
        GuiGraphics graphics = new GuiGraphics();
        // The mouse is always passed as (0,0), so a category that draws differently on hover draws
        // as if the mouse were at the recipe's top-left corner, where JEI passes the real mouse
        // position.
        category.draw((T) recipe, new IRecipeSlotsView(), graphics, 0, 0);
        return new Layout(builder.getSlots(), graphics);
    }

    /** What `show jei` prints: each category with its recipes laid out and its catalysts, then the info pages. */
    public List<String> show() {
        List<String> lines = new ArrayList<>();
        lines.add("plugins: " + String.join(", ", plugins.stream().map(p -> p.getPluginUid().toString()).toList()));
        for (AbstractRecipeCategory<?> category : categories.getRecipeCategories()) {
            List<Object> list = recipes.getRecipes(category.getRecipeType());
            lines.add("category \"" + category.getTitle().getString() + "\" (" + category.getRecipeType().getUid() + ") "
                    + category.getWidth() + "x" + category.getHeight() + ", " + list.size() + " recipes, catalysts: "
                    + describe(catalysts.getRecipeCatalysts(category.getRecipeType())));
            for (int i = 0; i < list.size(); i++) {
                Layout layout = layout(category, list.get(i));
                lines.add("  recipe " + (i + 1) + ":");
                for (IRecipeSlotBuilder slot : layout.slots()) {
                    lines.add("    " + slot.getRole() + " slot (" + slot.getX() + "," + slot.getY() + "): "
                            + describe(slot.getAllIngredients()));
                    for (Component line : slot.getTooltip()) {
                        lines.add("      tooltip: " + line.getString());
                    }
                }
                for (GuiGraphics.DrawnString s : layout.graphics().drawnStrings()) {
                    lines.add(String.format("    draw \"%s\" at (%d,%d) #%06X", s.text(), s.x(), s.y(), s.color()));
                }
            }
        }
        for (IRecipeRegistration.InfoPage page : recipes.getInfoPages()) {
            lines.add("info page " + describe(page.ingredients()) + ": "
                    + String.join(" ", page.lines().stream().map(Component::getString).toList()));
        }
        return lines;
    }

    private static String describe(List<?> ingredients) {
        return ingredients.isEmpty() ? "none" : String.join(", ", ingredients.stream().map(StandInJei::describe).toList());
    }

    private static String describe(Object ingredient) {
        if (ingredient instanceof FluidStack fluid) {
            return fluid.getAmount() + " mB " + ForgeRegistries.FLUIDS.getKey(fluid.getFluid());
        }
        ItemStack stack = (ItemStack) ingredient;
        return (stack.m_41613_() > 1 ? stack.m_41613_() + " " : "") + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())
                + (stack.m_41782_() ? stack.m_41783_().toString() : "");
    }
}
