// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.server.v1_6_R2.WorldServer;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A flat world: stone below y = 64, air above, unless a block was set. */
public class CraftWorld implements World {
    public final List<Entity> entities = new ArrayList<Entity>();
    private final Map<String, Material> blocks = new HashMap<String, Material>();
    private final String name;
    private final WorldServer handle;

    public CraftWorld(String name) {
        this.name = name;
        handle = new WorldServer(name);
    }

    public WorldServer getHandle() { return handle; }
    public String getName() { return name; }
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(x, y, z); }
    public List<Entity> getEntities() { return new ArrayList<Entity>(entities); }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<Player>();
        for (Entity e : entities) if (e instanceof Player) players.add((Player) e);
        return players;
    }

    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        show(String.format(Locale.ROOT, "explosion of power %.1f at %.2f %.2f %.2f%s%s", power, x, y, z, setFire ? ", fire" : "", breakBlocks ? ", breaking blocks" : ""));
        // Always true and nothing is damaged or changed; Bukkit returns false when the explosion
        // is cancelled.
        return true;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = spawn(location, Item.class);
        ((CraftEntity.CraftItem) drop).setItemStack(item.clone());
        return drop;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (Class<?> kind : CraftEntity.KINDS) {
            // The first kind that implements the requested type wins, so Entity or Projectile
            // yields an arrow; Bukkit throws for such general types.
            if (clazz.isAssignableFrom(kind)) {
                try {
                    CraftEntity entity = (CraftEntity) kind.newInstance();
                    entity.init(this, location);
                    return clazz.cast(entity);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound " + sound + " at " + location); }

    /** Prints what the world shows. */
    public void show(String text) { System.out.println("[" + name + "] " + text); }

    /** One tick of every entity but the players. */
    public void tick() {
        for (Entity e : getEntities()) if (!(e instanceof Player) && entities.contains(e)) ((CraftEntity) e).tick();
    }

    public class CraftBlock implements Block {
        private final int x, y, z;

        CraftBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Location getLocation() { return new Location(CraftWorld.this, x, y, z); }
        public void setType(Material type) { blocks.put(x + "," + y + "," + z, type); }
        /**
         * The face is ignored, always giving the block below; Bukkit moves by the face's offset.
         */
        public Block getRelative(BlockFace face) { return new CraftBlock(x, y - 1, z); }

        public Material getType() {
            Material type = blocks.get(x + "," + y + "," + z);
            return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
        }
    }
}
