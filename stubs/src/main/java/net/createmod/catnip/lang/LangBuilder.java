// Stand-in for Catnip's LangBuilder: builds a line of text for tooltips.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

// The parts are joined as plain text; the line takes the last style set.
public class LangBuilder {
    private final String namespace;
    private final StringBuilder text = new StringBuilder();
    private ChatFormatting style;

    public LangBuilder(String namespace) {
        this.namespace = namespace;
    }

    public LangBuilder translate(String key) {
        text.append(Component.m_237115_(namespace + "." + key).getString());
        return this;
    }

    public LangBuilder text(String literal) {
        text.append(literal);
        return this;
    }

    /**
     * The format is ignored and the literal is appended unstyled, unlike Catnip, which styles that
     * part with the given format.
     */
    public LangBuilder text(ChatFormatting format, String literal) {
        return text(literal);
    }

    public LangBuilder add(LangBuilder other) {
        text.append(other.text);
        return this;
    }

    public LangBuilder style(ChatFormatting format) {
        style = format;
        return this;
    }

    private MutableComponent component(String prefix) {
        MutableComponent line = Component.m_237113_(prefix + text);
        return style == null ? line : line.m_130940_(style);
    }

    public void forGoggles(List<? super MutableComponent> tooltip) {
        forGoggles(tooltip, 0);
    }

    public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
        tooltip.add(component(" ".repeat(4 + indents)));
    }
}
