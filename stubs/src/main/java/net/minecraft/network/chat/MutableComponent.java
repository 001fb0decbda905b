// Stand-in for Minecraft's MutableComponent: a component whose formatting can be added to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text;
    final String key;
    final Object[] args;
    final List<ChatFormatting> formats = new ArrayList<>();
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    // The key's text from the loaded language, formatted with the arguments (components by their text).
    private String translate() {
        String pattern = Language.m_128107_().m_6834_(key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            // String.format takes any specifier here; Minecraft's translations accept only %s,
            // %n$s and %%.
            return String.format(pattern, values);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        String self = key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return siblings.isEmpty() ? self : self + siblings;
    }
}
