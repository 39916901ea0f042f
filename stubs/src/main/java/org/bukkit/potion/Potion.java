// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
    private final PotionType type;
    private final int level;
    private boolean splash;

    public Potion(PotionType type) { this(type, 1); }

    public Potion(PotionType type, int level) {
        this.type = type;
        this.level = level;
    }

    public Potion splash() {
        splash = true;
        return this;
    }

    /** The item's data: the type in the low bits, the level above it, and one bit for splash. */
    public ItemStack toItemStack(int amount) {
        return new ItemStack(Material.POTION, amount, (short) ((splash ? 16384 : 8192) | (level - 1) << 5 | (type.ordinal() + 1)));
    }
}
