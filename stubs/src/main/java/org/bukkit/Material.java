// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit;

public enum Material {
    AIR, STONE, FIRE, WORKBENCH, TNT, COOKED_BEEF, POTION, BOW, ARROW, WOOD_SWORD, FIREBALL, EXP_BOTTLE, BLAZE_ROD, STICK, FEATHER;

    public boolean isSolid() { return this == STONE || this == WORKBENCH || this == TNT; }
}
