// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only a few of the methods of Bukkit's Server interface.
 */
public interface Server {
    PluginManager getPluginManager();
    ScoreboardManager getScoreboardManager();
    Player[] getOnlinePlayers();
    Player getPlayer(String name);
    World getWorld(String name);
    List<World> getWorlds();
    OfflinePlayer getOfflinePlayer(String name);
    BukkitScheduler getScheduler();
    Inventory createInventory(InventoryHolder owner, int size);
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
