// Stand-in for Minecraft's Language: the loaded translations (the host loads every assets/*/lang/en_us.json).
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> translations = new HashMap<>();

    /** getInstance */
    public static Language m_128107_() {
        return INSTANCE;
    }

    /** getOrDefault: the translation, or the key itself when there is none */
    public String m_6834_(String key) {
        return translations.getOrDefault(key, key);
    }

    /** Host only: adds the translations of one language file. */
    public void load(Map<String, String> entries) {
        translations.putAll(entries);
    }
}
