// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.entity;

public enum EntityType { PLAYER, ARROW, WITHER_SKULL, THROWN_EXP_BOTTLE, DROPPED_ITEM, FIREWORK, EXPERIENCE_ORB }
