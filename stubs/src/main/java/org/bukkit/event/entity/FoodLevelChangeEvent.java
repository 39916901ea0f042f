// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private int level;

    public FoodLevelChangeEvent(HumanEntity what, int level) {
        super(what);
        this.level = level;
    }

    @Override
    public HumanEntity getEntity() { return (HumanEntity) entity; }
    public int getFoodLevel() { return level; }
    /**
     * Keeps any value; Bukkit clamps it to 0..20.
     */
    public void setFoodLevel(int level) { this.level = level; }
}
