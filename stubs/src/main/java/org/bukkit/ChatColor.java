// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BOLD('l'), DARK_AQUA('3'), DARK_BLUE('1'), DARK_GRAY('8'), DARK_RED('4'), GOLD('6'), GRAY('7'),
    GREEN('a'), LIGHT_PURPLE('d'), RED('c'), RESET('r'), YELLOW('e');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String stripColor(String input) {
        // Strips any §-pair; Bukkit strips valid codes only.
        return input == null ? null : input.replaceAll("\u00a7.", "");
    }
}
