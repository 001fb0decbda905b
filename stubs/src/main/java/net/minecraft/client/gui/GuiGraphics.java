// Stand-in for Minecraft's GuiGraphics: records the strings, textures, fills and items drawn, so a run can read what a screen or HUD showed.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    // One drawn text: what, where and in which colour.
    public record DrawnString(String text, int x, int y, int color) {}

    // One textured rectangle: the texture and the on-screen area.
    public record DrawnTexture(ResourceLocation texture, int x, int y, int width, int height) {}

    // One filled rectangle; a gradient keeps both colours.
    public record Fill(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    // One item icon and where it was drawn.
    public record DrawnItem(ItemStack stack, int x, int y) {}

    /**
     * Recorded coordinates are the arguments as given: translations pushed on this pose are not
     * applied to them, unlike vanilla, where the pose moves what is drawn.
     */
    private final PoseStack pose = new PoseStack();
    private final List<DrawnString> strings = new ArrayList<>();
    private final List<DrawnTexture> textures = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        strings.add(new DrawnString(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        // The tooltip text is recorded at the mouse position itself in white, with no background,
        // unlike vanilla, which offsets and frames the tooltip.
        strings.add(new DrawnString(text.getString(), mouseX, mouseY, 0xFFFFFF));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        textures.add(new DrawnTexture(texture, x, y, width, height));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        textures.add(new DrawnTexture(texture, x, y, width, height));
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        textures.add(new DrawnTexture(texture, x, y, width, height));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color, color));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new Fill(x1, y1, x2, y2, colorFrom, colorTo));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        items.add(new DrawnItem(stack, x, y));
    }

    public List<DrawnString> drawnStrings() {
        return strings;
    }

    public List<DrawnTexture> drawnTextures() {
        return textures;
    }

    public List<Fill> fills() {
        return fills;
    }

    public List<DrawnItem> drawnItems() {
        return items;
    }
}
