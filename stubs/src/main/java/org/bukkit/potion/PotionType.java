// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.potion;

public enum PotionType { POISON, INSTANT_DAMAGE, INSTANT_HEAL, INVISIBILITY }
