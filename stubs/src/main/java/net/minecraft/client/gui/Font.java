// Stand-in for Minecraft's Font: measures text with a fixed glyph width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    // Most glyphs of the default font are 5 pixels wide plus 1 of spacing.
    private static final int GLYPH_WIDTH = 6;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * GLYPH_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
