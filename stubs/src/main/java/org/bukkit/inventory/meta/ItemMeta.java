// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
    String getDisplayName();
    void setDisplayName(String name);
    List<String> getLore();
    void setLore(List<String> lore);
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
