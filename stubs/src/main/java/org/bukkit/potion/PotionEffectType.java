// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.potion;

/**
 * Only five types, with no ids or getByName, unlike Bukkit.
 */
public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {};
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW") {};
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE") {};
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE") {};
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {};

    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
}
