// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Declares only part of Bukkit's Entity interface.
 */
public interface Entity {
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    List<Entity> getNearbyEntities(double x, double y, double z);
    Vector getVelocity();
    void setVelocity(Vector velocity);
    EntityType getType();
    void remove();
}
