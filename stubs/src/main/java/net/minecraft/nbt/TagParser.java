// Stand-in for Minecraft's TagParser: reads SNBT ({EntityTypeId:"goety:neollager",Count:2b,Inner:{...},L:[{...}]}).
package net.minecraft.nbt;

public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    // parseTag
    public static CompoundTag m_129359_(String snbt) {
        TagParser parser = new TagParser(snbt);
        CompoundTag tag = parser.compound();
        parser.skipSpace();
        if (parser.at < snbt.length()) {
            throw parser.error("trailing data");
        }
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek() == '}') {
            at++;
            return tag;
        }
        do {
            String key = peek() == '"' || peek() == '\'' ? quoted() : word();
            expect(':');
            tag.putValue(key, value());
        } while (next(',', '}'));
        return tag;
    }

    private Object value() {
        char c = peek();
        if (c == '{') {
            return compound();
        }
        if (c == '[') {
            return list();
        }
        if (c == '"' || c == '\'') {
            return quoted();
        }
        String w = word();
        if (w.equals("true") || w.equals("false")) {
            return (byte) (w.equals("true") ? 1 : 0);
        }
        try {
            char suffix = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            return switch (suffix) {
                case 'b' -> Byte.parseByte(n);
                case 's' -> Short.parseShort(n);
                case 'l' -> Long.parseLong(n);
                case 'f' -> Float.parseFloat(n);
                case 'd' -> Double.parseDouble(n);
                default -> w.contains(".") ? (Object) Double.parseDouble(w) : (Object) Integer.parseInt(w);
            };
        } catch (NumberFormatException e) {
            return w;
        }
    }

    private Object list() {
        expect('[');
        if (text.startsWith("I;", at)) {
            at += 2;
            java.util.List<Integer> ints = new java.util.ArrayList<>();
            if (peek() != ']') {
                do {
                    ints.add(Integer.parseInt(word()));
                } while (next(',', ']'));
            } else {
                at++;
            }
            return ints.stream().mapToInt(Integer::intValue).toArray();
        }
        ListTag list = new ListTag();
        if (peek() == ']') {
            at++;
            return list;
        }
        do {
            if (!(value() instanceof Tag tag)) {
                // Lists of numbers or strings are refused here, as are byte and long arrays
                // written [B; or [L;, unlike Minecraft's TagParser, which reads all of them.
                throw error("only lists of compounds are read");
            }
            list.add(tag);
        } while (next(',', ']'));
        return list;
    }

    private String quoted() {
        char quote = text.charAt(at++);
        StringBuilder sb = new StringBuilder();
        while (at < text.length() && text.charAt(at) != quote) {
            char c = text.charAt(at++);
            // A backslash keeps whatever character follows it, unlike Minecraft, which accepts
            // only an escaped backslash or quote and fails on any other.
            sb.append(c == '\\' && at < text.length() ? text.charAt(at++) : c);
        }
        if (at++ >= text.length()) {
            throw error("unclosed string");
        }
        return sb.toString();
    }

    private String word() {
        skipSpace();
        int start = at;
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "_-.+".indexOf(text.charAt(at)) >= 0)) {
            at++;
        }
        if (start == at) {
            throw error("expected a value");
        }
        return text.substring(start, at);
    }

    // After an element: true on the separator, false on the closing bracket.
    private boolean next(char separator, char close) {
        char c = peek();
        at++;
        if (c == separator) {
            return true;
        }
        if (c != close) {
            throw error("expected '" + separator + "' or '" + close + "'");
        }
        return false;
    }

    private void expect(char c) {
        if (peek() != c) {
            throw error("expected '" + c + "'");
        }
        at++;
    }

    private char peek() {
        skipSpace();
        return at < text.length() ? text.charAt(at) : '\0';
    }

    private void skipSpace() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
    }

    /**
     * Errors are IllegalArgumentException, unlike Minecraft's parseTag, which throws Brigadier's
     * CommandSyntaxException.
     */
    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("Bad SNBT at " + at + ": " + what);
    }
}
