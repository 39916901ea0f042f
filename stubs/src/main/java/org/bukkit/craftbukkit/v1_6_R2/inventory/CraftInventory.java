// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Any inventory: a player's (36 slots, 0 to 8 the hotbar) or a menu or chest. */
public class CraftInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;

    public CraftInventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return slots.length; }
    public String getTitle() { return title; }
    public ItemStack getItem(int index) { return slots[index]; }
    public void setItem(int index, ItemStack item) { slots[index] = item == null ? null : item.clone(); }
    public ItemStack[] getContents() { return slots.clone(); }
    public void clear() { Arrays.fill(slots, null); }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    /**
     * Stacks fill up to 64 whatever the material, whereas Bukkit stops at each item's own maximum
     * stack size, such as 16 for ender pearls or 1 for tools.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i])) {
                    int n = Math.min(left, 64 - slots[s].getAmount());
                    if (n > 0) {
                        slots[s].setAmount(slots[s].getAmount() + n);
                        left -= n;
                    }
                }
            }
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(left, 64));
                    left -= slots[s].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Takes one item of the stack in that slot. */
    public void takeOne(int index) {
        if (slots[index].getAmount() > 1) slots[index].setAmount(slots[index].getAmount() - 1);
        else slots[index] = null;
    }

    /** The slot lines that look prints. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) out.append(" ").append(i).append(": ").append(slots[i]).append(";");
        return out.length() == 0 ? " empty" : out.toString();
    }
}
