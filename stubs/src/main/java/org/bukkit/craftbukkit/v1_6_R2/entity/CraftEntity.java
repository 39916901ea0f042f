// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_6_R2.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** The one base class of all entities; the kinds below name their interface and type. */
public abstract class CraftEntity implements Entity {
    public static final Class<?>[] KINDS = {CraftArrow.class, CraftWitherSkull.class, CraftThrownExpBottle.class, CraftItem.class, CraftFirework.class, CraftExperienceOrb.class};

    protected CraftWorld world;
    protected Location location;
    protected Vector velocity = new Vector(0, 0, 0);
    protected LivingEntity shooter;
    protected ItemStack item;
    protected int experience, ticksLived;

    public void init(CraftWorld world, Location location) {
        this.world = world;
        this.location = location.clone();
        world.entities.add(this);
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return world; }
    public Vector getVelocity() { return new Vector(velocity.getX(), velocity.getY(), velocity.getZ()); }
    public void setVelocity(Vector v) { velocity = new Vector(v.getX(), v.getY(), v.getZ()); }
    public void remove() { world.entities.remove(this); }
    public LivingEntity getShooter() { return shooter; }
    public ItemStack getItemStack() { return item; }
    public void setExperience(int value) { experience = value; }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity e : world.entities) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    /** One tick: moves by the velocity in quarter-block steps; items, arrows and bottles fall. */
    public void tick() {
        ticksLived++;
        if (this instanceof Projectile && ticksLived >= 200) {
            remove();
            return;
        }
        double length = Math.sqrt(velocity.getX() * velocity.getX() + velocity.getY() * velocity.getY() + velocity.getZ() * velocity.getZ());
        int steps = Math.max(1, (int) Math.ceil(length / 0.25));
        for (int i = 1; i <= steps; i++) {
            Location at = new Location(world, location.getX() + velocity.getX() / steps, location.getY() + velocity.getY() / steps,
                    location.getZ() + velocity.getZ() / steps);
            if (this instanceof Projectile) {
                // Only players can be struck here; in Minecraft projectiles also hit other
                // entities.
                for (Player p : world.getPlayers()) {
                    Location body = p.getLocation();
                    if (p != shooter && !((CraftPlayer) p).dead && at.distance(new Location(world, body.getX(), body.getY() + 1, body.getZ())) <= 1) {
                        location = at;
                        hit((CraftPlayer) p);
                        return;
                    }
                }
            }
            if (at.getBlock().getType().isSolid()) {
                if (this instanceof Projectile) {
                    location = at;
                    hit(null);
                    return;
                }
                velocity = new Vector(0, 0, 0);
                break;
            }
            location = at;
        }
        // All three lose 0.04 a tick with no air drag; Minecraft pulls arrows down by 0.05 and
        // thrown bottles by 0.07 and slows them by drag.
        if (this instanceof Item || this instanceof Arrow || this instanceof ThrownExpBottle) velocity.setY(velocity.getY() - 0.04);
        if (this instanceof Item && ticksLived >= 10) {
            for (Player p : world.getPlayers()) {
                if (p.getLocation().distance(location) <= 1 && !((CraftPlayer) p).dead) {
                    PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, (Item) this);
                    Bukkit.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        p.getInventory().addItem(item);
                        remove();
                        return;
                    }
                }
            }
        }
    }

    /** A projectile's hit on a player, or on a block when the player is null. */
    private void hit(CraftPlayer target) {
        if (this instanceof Arrow && target != null) {
            // Always 4 damage here; Minecraft scales an arrow's damage with its speed.
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, DamageCause.PROJECTILE, 4);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) target.hurt(4, shooter instanceof Player ? (Player) shooter : null);
        } else if (this instanceof WitherSkull) {
            EntityExplodeEvent event = new EntityExplodeEvent(this, getLocation());
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) world.createExplosion(location.getX(), location.getY(), location.getZ(), 1, false, true);
        } else if (this instanceof ThrownExpBottle) {
            // Always 3 experience here; Minecraft gives 3 plus two random amounts of 0 to 4.
            ExpBottleEvent event = new ExpBottleEvent((ThrownExpBottle) this, 3);
            Bukkit.getPluginManager().callEvent(event);
            if (event.getShowEffect()) world.show("exp bottle effect at " + location);
            if (event.getExperience() > 0) world.spawn(location, ExperienceOrb.class).setExperience(event.getExperience());
        }
        remove();
    }

    public static class CraftArrow extends CraftEntity implements Arrow {
        public EntityType getType() { return EntityType.ARROW; }
    }

    public static class CraftWitherSkull extends CraftEntity implements WitherSkull {
        public EntityType getType() { return EntityType.WITHER_SKULL; }
    }

    public static class CraftThrownExpBottle extends CraftEntity implements ThrownExpBottle {
        public EntityType getType() { return EntityType.THROWN_EXP_BOTTLE; }
    }

    public static class CraftItem extends CraftEntity implements Item {
        public EntityType getType() { return EntityType.DROPPED_ITEM; }
        public void setItemStack(ItemStack stack) { item = stack; }
    }

    public static class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
        public EntityType getType() { return EntityType.EXPERIENCE_ORB; }
    }

    public static class CraftFirework extends CraftEntity implements Firework {
        public EntityType getType() { return EntityType.FIREWORK; }
        public Object getHandle() { return this; }
    }
}
