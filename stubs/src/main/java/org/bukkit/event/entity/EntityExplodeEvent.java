// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityExplodeEvent extends EntityEvent implements Cancellable {
    /**
     * Lacks the block list and yield of Bukkit's event.
     */
    private final Location location;

    public EntityExplodeEvent(Entity entity, Location location) {
        super(entity);
        this.location = location;
    }

    public Location getLocation() { return location; }
}
