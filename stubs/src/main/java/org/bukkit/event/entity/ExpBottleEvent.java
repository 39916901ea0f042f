// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownExpBottle;

/**
 * Extends EntityEvent here, whereas Bukkit's version extends ProjectileHitEvent.
 */
public class ExpBottleEvent extends EntityEvent {
    private int exp;
    private boolean showEffect = true;

    public ExpBottleEvent(ThrownExpBottle bottle, int exp) {
        super(bottle);
        this.exp = exp;
    }

    @Override
    public ThrownExpBottle getEntity() { return (ThrownExpBottle) entity; }
    public int getExperience() { return exp; }
    public void setExperience(int exp) { this.exp = exp; }
    public boolean getShowEffect() { return showEffect; }
    public void setShowEffect(boolean showEffect) { this.showEffect = showEffect; }
}
