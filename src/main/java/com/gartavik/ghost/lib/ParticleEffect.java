/*
 * Each constant carries the particle name that clients understand. play() builds a single particle
 * packet at the location and sends it directly through the server-side connection of each player
 * in the same world whose distance to it is at most range. This bypasses the Bukkit API, which
 * ties it to the v1_6_R2 server classes.
 */
package com.gartavik.ghost.lib;

import net.minecraft.server.v1_6_R2.Packet63WorldParticles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Particles sent as packets to the players near a location.
 */
public enum ParticleEffect {
    HUGE_EXPLOSION("hugeexplosion"),
    ANGRY_VILLAGER("angryVillager");
    
    private String name;
    
    ParticleEffect(String name) {
        this.name = name;
    }
    
    public void play(Location loc, double range, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        Packet63WorldParticles packet = new Packet63WorldParticles(name, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), offsetX, offsetY, offsetZ, speed, amount);
        for (Player p : loc.getWorld().getPlayers()) {
            if (p.getLocation().distance(loc) <= range) {
                ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
            }
        }
    }
}
