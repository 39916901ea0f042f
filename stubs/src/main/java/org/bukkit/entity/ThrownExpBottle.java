// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.entity;

public interface ThrownExpBottle extends Projectile {}
