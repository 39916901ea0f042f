// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only part of Bukkit's LivingEntity methods.
 */
public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    void damage(double amount);
    Location getEyeLocation();
    List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance);
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
    boolean addPotionEffect(PotionEffect effect, boolean force);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    Player getKiller();
}
