// part of the stand-in of the Bukkit 1.6.2 server
package net.minecraft.server.v1_6_R2;

import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;

public class EntityPlayer {
    public int bv;
    public PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) { playerConnection = new PlayerConnection(player); }
}
