// Stand-in for Minecraft's ChatFormatting: the colours and styles evdelio applies to text.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    YELLOW('e'),
    BOLD('l'),
    UNDERLINE('n');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
