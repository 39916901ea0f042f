// part of the stand-in of the Bukkit 1.6.2 server
package net.minecraft.server.v1_6_R2;

public class Packet205ClientCommand extends Packet {
    public int a;
}
