// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE") {};
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT") {};
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK") {};
    public static final Enchantment THORNS = new Enchantment("THORNS") {};

    private final String name;

    protected Enchantment(String name) { this.name = name; }

    /**
     * Gives the bare name, while Bukkit's toString also shows the id.
     */
    @Override
    public String toString() { return name; }
}
