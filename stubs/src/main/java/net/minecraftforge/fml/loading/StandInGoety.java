// Stand-in for Goety's player-side screens the start's input reaches: the focus menu that puts a focus in the wand.
package net.minecraftforge.fml.loading;

import java.util.List;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class StandInGoety {
    // `focus <item>`
    public static List<String> focus(StandInGame game, String[] args) {
        if (args.length != 1) {
            return List.of("usage: focus <item>");
        }
        return List.of("  " + focus(game.player, args[0]));
    }

    // Moves the player's own focus stack (binding NBT and all) into the held wand, the wand's old focus into its place.
    public static String focus(Player player, String item) {
        ItemStack wand = player.m_21205_();
        if (!(wand.m_41720_() instanceof IWand)) {
            return "no wand in the main hand";
        }
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (stack.m_41720_() instanceof IFocus
                    && new ResourceLocation(item).equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
                SoulUsingItemHandler handler = SoulUsingItemHandler.get(wand);
                ItemStack old = handler.getStackInSlot(0);
                handler.setStackInSlot(0, stack);
                inventory.f_35974_.set(i, old);
                return "focus " + item + " put in the wand" + (stack.m_41782_() ? " " + stack.m_41783_() : "");
            }
        }
        return "no " + item + " focus in the inventory";
    }
}
