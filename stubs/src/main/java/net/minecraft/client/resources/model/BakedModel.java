// Stand-in for Minecraft's BakedModel: only the members evdelio calls.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

public interface BakedModel {
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }

    /**
     * This is a fixed type, where Forge derives it from the item's render layer.
     */
    default List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
        return List.of(RenderType.m_110466_());
    }
}
