// part of the stand-in of the Bukkit 1.6.2 server
package net.minecraft.server.v1_6_R2;

public class Packet63WorldParticles extends Packet {
    public String name;
    public float x, y, z, offsetX, offsetY, offsetZ, speed;
    public int amount;

    /**
     * This stub only keeps the arguments in public fields; the server's packet also writes them
     * out to the client when sent, which this one cannot do.
     */
    public Packet63WorldParticles(String name, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.amount = amount;
    }
}
