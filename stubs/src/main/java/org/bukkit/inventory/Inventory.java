// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    String getTitle();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack[] getContents();
    void setContents(ItemStack[] items);
    void clear();
}
