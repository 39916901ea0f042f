/*
 * Static helpers that all reach the plugin through one static field, which the constructor fills
 * in. A Utils must therefore be constructed before any helper that touches plugin is called. The
 * helpers cover gamer and arena lookup, text form of locations, inventory changes and arena reset.
 */
package com.gartavik.ghost;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Static helpers. Constructing a Utils sets the shared plugin reference that they use.
 */
public class Utils {
    public static Main plugin;
    
    public Utils(Main instance) {
        plugin = instance;
    }
    
    public static Gamer getGamer(Player player) {
        return plugin.gamers.get(player.getName());
    }
    
    public static Arena getArena(String name) {
        return plugin.arenas.get(name);
    }
    
    /**
     * "world,x,y,z,yaw,pitch", the form stringToLocation reads back.
     */
    public static String locationToString(Location loc) {
        return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
    }
    
    public static Location stringToLocation(String string) {
        if (string == null) return null;
        // Reads exactly the six parts that locationToString writes. For example,
        // "world,1.0,64.0,2.0,90.0,0.0" gives x 1, y 64, z 2, yaw 90 and pitch 0, and parts[0] is
        // looked up as a loaded world by name.
        String[] parts = string.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }
    
    public static void updateInventoryLater(final Player player) {
        // The refresh waits one tick, so it runs after the code that called this has finished
        // changing the inventory.
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            public void run() {
                player.updateInventory();
            }
        }, 1);
    }
    
    /**
     * Registers a fresh arena under the same name with the same settings, so it is waiting, empty
     * and free of mines again.
     */
    public static void resetArena(Arena arena) {
        // Only the name, min, max and the three spawns are copied; anything else the new Arena has
        // comes from its constructor.
        Arena fresh = new Arena(plugin, arena.name);
        fresh.min = arena.min;
        fresh.max = arena.max;
        fresh.spawn = arena.spawn;
        fresh.redSpawn = arena.redSpawn;
        fresh.blueSpawn = arena.blueSpawn;
    }
    
    public static void tellConsole(String message) {
        plugin.getLogger().info(message);
    }
    
    public static void removeInventoryItems(Inventory inv, Material type, int amount) {
        // Slots are scanned from 0 upward, and the scan stops once amount reaches 0, so earlier
        // stacks are used first. For example, amount 5 over stacks of 3 and 4 clears the first
        // slot and leaves 2 in the second. If the inventory holds fewer items, it simply ends with
        // what was found.
        for (int i = 0; i < inv.getSize() && amount > 0; i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && item.getType() == type) {
                int taken = Math.min(amount, item.getAmount());
                amount -= taken;
                // A stack that is used up is cleared from its slot rather than left with an amount
                // of 0.
                if (taken == item.getAmount()) {
                    inv.setItem(i, null);
                } else {
                    item.setAmount(item.getAmount() - taken);
                    inv.setItem(i, item);
                }
            }
        }
    }
    
    public static String getColoredName(Player player) {
        Gamer gamer = getGamer(player);
        // A gamer on neither team gets the plain, uncoloured name.
        if (gamer.team == "red") return ChatColor.DARK_RED + player.getName();
        if (gamer.team == "blue") return ChatColor.DARK_BLUE + player.getName();
        return player.getName();
    }
}
