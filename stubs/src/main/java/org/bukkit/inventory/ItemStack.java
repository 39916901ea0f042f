// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Meta meta = new Meta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        durability = damage;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public ItemMeta getItemMeta() { return meta.copy(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // A null argument throws here, whereas Bukkit clears the meta; an ItemMeta not made by
        // this stub fails the cast.
        meta = ((Meta) itemMeta).copy();
        return true;
    }

    public boolean isSimilar(ItemStack o) {
        // Meta is compared by its text form, so the same enchantments added in another order count
        // as different, unlike Bukkit's map equality.
        return o != null && type == o.type && durability == o.durability && meta.toString().equals(o.meta.toString());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta.copy();
        return copy;
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + " x" + amount
                + (meta.name != null ? " \"" + ChatColor.stripColor(meta.name) + "\"" : "");
    }

    private static class Meta implements ItemMeta {
        String name;
        List<String> lore;
        Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

        public String getDisplayName() { return name; }
        public void setDisplayName(String name) { this.name = name; }
        public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }
        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

        public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
            enchants.put(ench, level);
            return true;
        }

        Meta copy() {
            Meta copy = new Meta();
            copy.name = name;
            copy.setLore(lore);
            copy.enchants.putAll(enchants);
            return copy;
        }

        @Override
        public String toString() { return name + "|" + lore + "|" + enchants; }
    }
}
