// part of the stand-in of the Bukkit 1.6.2 server
package net.minecraft.server.v1_6_R2;

public class WorldServer {
    private final String name;

    public WorldServer(String name) { this.name = name; }

    /**
     * Prints instead of reaching clients; offsets are ignored.
     */
    public void addParticle(String kind, double x, double y, double z, double offsetX, double offsetY, double offsetZ) {
        System.out.println(String.format(java.util.Locale.ROOT, "[%s] particle %s at %.2f %.2f %.2f", name, kind, x, y, z));
    }
}
