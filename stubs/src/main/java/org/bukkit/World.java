// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Declares only a few of the methods of Bukkit's World interface.
 */
public interface World {
    String getName();
    Location getSpawnLocation();
    Block getBlockAt(int x, int y, int z);
    List<Entity> getEntities();
    List<Player> getPlayers();
    boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);
    Item dropItem(Location location, ItemStack item);
    <T extends Entity> T spawn(Location location, Class<T> clazz);
    void playSound(Location location, Sound sound, float volume, float pitch);
}
