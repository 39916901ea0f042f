/*
 * A clickable menu that listens for its own clicks: the constructor registers it with the plugin
 * manager, and destroy() unregisters it. Each open() fills a new inventory from the stored icons.
 * A click is matched to a menu only by inventory title, so menus with the same name all react to
 * each other's clicks. A click on a filled slot builds an OptionClickEvent and hands it to the
 * handler, then acts on the close and destroy flags the handler may have changed.
 */
package com.gartavik.ghost.lib;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A menu of named icons. Clicks in an inventory with its title are cancelled, and a click on an
 * option goes to the handler, whether or not another listener cancelled it already.
 */
public class IconMenu implements Listener {
    private String name;
    private int size;
    private OptionClickEventHandler handler;
    private Plugin plugin;
    /**
     * Indexed by slot; a null entry is an empty slot, and clicks on it are ignored.
     */
    private ItemStack[] optionIcons;
    
    public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
        this.name = name;
        this.size = size;
        this.handler = handler;
        this.plugin = plugin;
        optionIcons = new ItemStack[size];
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * The given stack's meta is changed in place and that same stack is stored, so later changes
     * to it show in the menu. position must be from 0 to size-1, or the array store throws.
     */
    public IconMenu setOption(int position, ItemStack icon, String name, String... info) {
        ItemMeta meta = icon.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(info));
        icon.setItemMeta(meta);
        optionIcons[position] = icon;
        return this;
    }
    
    public void open(Player player) {
        // Bukkit only accepts a size that is a multiple of nine here.
        Inventory inventory = Bukkit.createInventory(player, size, name);
        for (int i = 0; i < optionIcons.length; i++) {
            if (optionIcons[i] != null) {
                inventory.setItem(i, optionIcons[i]);
            }
        }
        player.openInventory(inventory);
    }
    
    public void destroy() {
        HandlerList.unregisterAll(this);
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getTitle().equals(name)) {
            event.setCancelled(true);
            // Raw slots below size belong to the menu. Slots in the player's own inventory below
            // it have raw numbers of size and up, and a click outside the window gives -999, so
            // both are skipped.
            int slot = event.getRawSlot();
            if (slot >= 0 && slot < size && optionIcons[slot] != null) {
                OptionClickEvent e = new OptionClickEvent(slot);
                handler.onOptionClick(e);
                if (e.willClose()) {
                    // The inventory is closed one tick later, after this click event has been
                    // handled, and only when the handler kept the close flag.
                    final Player p = (Player) event.getWhoClicked();
                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            p.closeInventory();
                        }
                    }, 1);
                }
                // Once unregistered, the menu ignores later clicks, even if the handler kept its
                // inventory open.
                if (e.willDestroy()) {
                    destroy();
                }
            }
        }
    }
    
    public interface OptionClickEventHandler {
        public void onOptionClick(OptionClickEvent event);
    }
    
    /**
     * An inner class tied to a menu instance. Each event starts with close true and destroy false,
     * and the handler may change these before the menu reads them.
     */
    public class OptionClickEvent {
        private int position;
        private boolean close;
        private boolean destroy;
        
        public OptionClickEvent(int position) {
            this.position = position;
            this.close = true;
            this.destroy = false;
        }
        
        public int getPosition() {
            return position;
        }
        
        public boolean willClose() {
            return close;
        }
        
        public boolean willDestroy() {
            return destroy;
        }
        
        public void setWillClose(boolean close) {
            this.close = close;
        }
        
        public void setWillDestroy(boolean destroy) {
            this.destroy = destroy;
        }
    }
}
