// part of the stand-in of the Bukkit 1.6.2 server
package net.minecraft.server.v1_6_R2;

import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) { this.player = player; }

    /** The client's command: 1 asks to respawn. */
    public void a(Packet205ClientCommand packet) {
        if (packet.a == 1) player.respawn();
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof Packet63WorldParticles) {
            Packet63WorldParticles p = (Packet63WorldParticles) packet;
            player.show(String.format(java.util.Locale.ROOT, "particle %s x%d at %.2f %.2f %.2f", p.name, p.amount, p.x, p.y, p.z));
        }
    }
}
