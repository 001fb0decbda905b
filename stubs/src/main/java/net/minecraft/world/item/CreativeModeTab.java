// Stand-in for Minecraft's CreativeModeTab (Forge's builder()): only the members evdelio calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

// No creative screen runs here: the tab is registered, and its title, icon and contents are not read.
public class CreativeModeTab {

    private CreativeModeTab() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder m_257941_(Component title) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab();
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246326_(Item item);
    }

    // Parameters the game passes when building a tab's contents.
    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
