// Stand-in for Create's CreateLang: only the members evdelio calls.
package com.simibubi.create.foundation.utility;

import java.text.NumberFormat;
import java.util.Locale;

import net.createmod.catnip.lang.LangBuilder;

public class CreateLang {

    public static LangBuilder translate(String key) {
        return new LangBuilder("create").translate(key);
    }

    public static LangBuilder text(String text) {
        return new LangBuilder("create").text(text);
    }

    public static LangBuilder number(double d) {
        // Locale.ROOT here, where Create formats in the player's chosen language.
        NumberFormat format = NumberFormat.getInstance(Locale.ROOT);
        format.setMaximumFractionDigits(2);
        return text(format.format(d));
    }
}
