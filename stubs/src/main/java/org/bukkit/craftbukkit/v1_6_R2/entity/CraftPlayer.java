// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.v1_6_R2.EntityPlayer;
import net.minecraft.server.v1_6_R2.Packet205ClientCommand;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_6_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_6_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_6_R2.scoreboard.CraftScoreboard;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/** A player: his state, what he is shown, and what the console makes him do. */
public class CraftPlayer extends CraftEntity implements Player {
    public final List<String> messages = new ArrayList<String>();
    public boolean op, dead;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final CraftInventory inventory = new CraftInventory(36, "Inventory");
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Set<String> hidden = new LinkedHashSet<String>();
    private double health = 20;
    private int food = 20, level, held;
    private float exp;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, flying;
    private Scoreboard scoreboard;
    private InventoryView view;
    private ItemStack cursor;
    private Player killer;

    public CraftPlayer(CraftWorld world, String name) {
        this.name = name;
        init(world, world.getSpawnLocation());
    }

    public EntityPlayer getHandle() { return handle; }
    public EntityType getType() { return EntityType.PLAYER; }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    /**
     * Any permission is granted just when op is set, while Bukkit's player checks its attachments
     * and each permission's default, so a non-op may still hold some.
     */
    public boolean hasPermission(String permission) { return op; }
    /**
     * Colors are stripped and the line goes to standard output and to messages, where Bukkit sends
     * it to the client as a colored chat packet.
     */
    public void sendMessage(String message) { show(ChatColor.stripColor(message)); }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    /**
     * Only forgets the view; Bukkit's closeInventory also fires InventoryCloseEvent and tells the
     * client to close the window.
     */
    public void closeInventory() { view = null; }
    public double getHealth() { return health; }
    public Location getEyeLocation() { return new Location(world, location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch()); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects.values()); }
    public Player getKiller() { return killer; }
    public void setExp(float exp) { this.exp = exp; }
    public float getExp() { return exp; }
    public void setLevel(int level) { this.level = level; }
    public void setAllowFlight(boolean flight) { allowFlight = flight; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setFlying(boolean value) { flying = value; }
    public boolean isFlying() { return flying; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public void showPlayer(Player player) { hidden.remove(player.getName()); }
    /**
     * Only the name is recorded, while Bukkit also removes or adds the other player on this
     * player's screen.
     */
    public void hidePlayer(Player player) { hidden.add(player.getName()); }
    /**
     * Location, volume and pitch are ignored and nothing reaches a client, unlike Bukkit, which
     * sends a sound packet.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound " + sound); }
    /**
     * Empty here, while Bukkit resends the whole inventory to the client.
     */
    public void updateInventory() {}

    /** Prints a line of what this player is shown and keeps it for tests. */
    public void show(String text) {
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(held);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    public InventoryView openInventory(final Inventory inventory) {
        view = new InventoryView() {
            public Inventory getTopInventory() { return inventory; }
            public HumanEntity getPlayer() { return CraftPlayer.this; }
        };
        return view;
    }

    public void setHealth(double health) {
        // No range check here, while Bukkit throws IllegalArgumentException when health is below
        // zero or above the maximum.
        this.health = health;
        if (health <= 0 && !dead) die();
    }

    public void damage(double amount) {
        EntityDamageEvent event = new EntityDamageEvent(this, DamageCause.CUSTOM, amount);
        if (!call(event).isCancelled()) hurt(amount, null);
    }

    /** Takes health; the killer, if any, is named in the death message. */
    public void hurt(double amount, Player by) {
        if (dead) return;
        if (by != null) killer = by;
        setHealth(Math.max(0, health - amount));
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        // Always returns true, while Bukkit returns false and keeps the old effect when one of
        // that type exists and force is false.
        if (force || !effects.containsKey(effect.getType())) effects.put(effect.getType(), effect);
        return true;
    }

    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        List<Block> blocks = new ArrayList<Block>();
        Location eye = getEyeLocation();
        org.bukkit.util.Vector dir = eye.getDirection();
        // The transparent set is ignored, so only air lets the ray through, where Bukkit also
        // passes the listed block ids.
        for (double d = 0; blocks.size() < maxDistance && d < 300; d += 0.25) {
            Block block = new Location(world, eye.getX() + dir.getX() * d, eye.getY() + dir.getY() * d, eye.getZ() + dir.getZ() * d).getBlock();
            if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).getLocation().equals(block.getLocation())) blocks.add(block);
            if (block.getType() != Material.AIR) break;
        }
        return blocks;
    }

    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        List<Block> blocks = getLineOfSight(transparent, maxDistance);
        return blocks.get(blocks.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public <T extends Projectile> T launchProjectile(Class<? extends T> kind) {
        CraftEntity projectile = (CraftEntity) world.spawn(getEyeLocation(), kind);
        projectile.shooter = this;
        projectile.velocity = getLocation().getDirection();
        return (T) projectile;
    }

    private void die() {
        dead = true;
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : inventory.getContents()) if (item != null) drops.add(item);
        PlayerDeathEvent event = call(new PlayerDeathEvent(this, drops, name + (killer == null ? " died" : " was slain by " + killer.getName())));
        if (event.getDeathMessage() != null) for (Player p : Bukkit.getOnlinePlayers()) p.sendMessage(event.getDeathMessage());
        for (ItemStack item : drops) world.dropItem(location, item);
        inventory.clear();
    }

    /** What the respawn command of his connection does. */
    public void respawn() {
        if (!dead) return;
        dead = false;
        killer = null;
        health = 20;
        food = 20;
        teleport(call(new PlayerRespawnEvent(this, world.getSpawnLocation())).getRespawnLocation());
    }

    private static <E extends Event> E call(E event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** A console line NAME ACTION ...; w[1] is the action. */
    public void act(String[] w) {
        if (dead && !w[1].equals("respawn")) {
            show("you are dead");
            return;
        }
        ItemStack hand = getItemInHand();
        if (w[1].equals("click")) {
            int slot = Integer.parseInt(w[2]);
            InventoryView v = view != null ? view : openInventory(inventory);
            if (!call(new InventoryClickEvent(v, slot)).isCancelled() && v.getTopInventory().getItem(slot) != null) {
                cursor = v.getTopInventory().getItem(slot);
                v.getTopInventory().setItem(slot, null);
            }
            if (v.getTopInventory() == inventory) view = null;
        } else if (w[1].equals("move")) {
            Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    w.length > 6 ? Float.parseFloat(w[5]) : location.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : location.getPitch());
            if (!call(new PlayerMoveEvent(this, getLocation(), to)).isCancelled()) location = to;
            FoodLevelChangeEvent event = call(new FoodLevelChangeEvent(this, Math.max(0, food - 1)));
            if (!event.isCancelled()) food = event.getFoodLevel();
        } else if (w[1].equals("hold")) {
            held = Integer.parseInt(w[2]);
        } else if (w[1].equals("use")) {
            if (!call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, hand)).isCancelled() && hand.getType() == Material.EXP_BOTTLE) {
                inventory.takeOne(held);
                launchProjectile(ThrownExpBottle.class);
            }
        } else if (w[1].equals("shoot")) {
            int arrows = -1;
            for (int i = 35; i >= 0; i--) if (inventory.getItem(i) != null && inventory.getItem(i).getType() == Material.ARROW) arrows = i;
            if (hand.getType() != Material.BOW || (arrows < 0 && gameMode != GameMode.CREATIVE)) return;
            Arrow arrow = launchProjectile(Arrow.class);
            arrow.setVelocity(arrow.getVelocity().multiply(3));
            if (call(new EntityShootBowEvent(this, hand, arrow)).isCancelled()) arrow.remove();
            else if (gameMode != GameMode.CREATIVE) inventory.takeOne(arrows);
        } else if (w[1].equals("place")) {
            Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            Material before = block.getType();
            if (hand.getType() == Material.AIR) return;
            block.setType(hand.getType());
            if (call(new BlockPlaceEvent(block, this)).isCancelled()) block.setType(before);
            else inventory.takeOne(held);
        } else if (w[1].equals("break") || w[1].equals("ignite")) {
            Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            boolean ignite = w[1].equals("ignite");
            if (!call(ignite ? new BlockIgniteEvent(block, this) : new BlockBreakEvent(block, this)).isCancelled()) block.setType(ignite ? Material.FIRE : Material.AIR);
        } else if (w[1].equals("drop")) {
            if (hand.getType() == Material.AIR) return;
            ItemStack one = hand.clone();
            one.setAmount(1);
            Item drop = world.dropItem(getEyeLocation(), one);
            if (call(new PlayerDropItemEvent(this, drop)).isCancelled()) drop.remove();
            else inventory.takeOne(held);
        } else if (w[1].equals("hit")) {
            CraftPlayer other = (CraftPlayer) Bukkit.getPlayer(w[2]);
            double amount = w.length > 3 ? Double.parseDouble(w[3]) : 1;
            if (!call(new EntityDamageByEntityEvent(this, other, DamageCause.ENTITY_ATTACK, amount)).isCancelled()) other.hurt(amount, this);
        } else if (w[1].equals("fall")) {
            double amount = Double.parseDouble(w[2]);
            if (!call(new EntityDamageEvent(this, DamageCause.FALL, amount)).isCancelled()) hurt(amount, null);
        } else if (w[1].equals("fly")) {
            if (allowFlight && !call(new PlayerToggleFlightEvent(this, !flying)).isCancelled()) flying = !flying;
        } else if (w[1].equals("respawn")) {
            Packet205ClientCommand packet = new Packet205ClientCommand();
            packet.a = 1;
            handle.playerConnection.a(packet);
        } else {
            show("unknown action " + w[1]);
        }
    }

    /** What his screen shows of him, as look prints it. */
    public String look() {
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "  %s at %s yaw %.0f pitch %.0f, health %.1f, food %d, level %d, exp %.2f, %s%s%s, velocity %s%s",
                name, location, location.getYaw(), location.getPitch(), health, food, level, exp, gameMode,
                allowFlight ? ", flight allowed" : "", flying ? ", flying" : "", velocity, dead ? ", dead" : ""));
        out.append("\n  effects:");
        for (PotionEffect effect : effects.values()) out.append(" ").append(effect.getType().getName()).append(" ").append(effect.getAmplifier() + 1).append(";");
        out.append("\n  inventory:").append(inventory.describe()).append(cursor != null ? "\n  cursor: " + cursor : "");
        if (view != null) out.append("\n  menu \"").append(ChatColor.stripColor(view.getTopInventory().getTitle())).append("\":").append(((CraftInventory) view.getTopInventory()).describe());
        String sidebar = scoreboard == null ? null : ((CraftScoreboard) scoreboard).sidebar();
        if (sidebar != null) out.append("\n  sidebar ").append(sidebar);
        if (!hidden.isEmpty()) out.append("\n  cannot see: ").append(hidden);
        return out.toString();
    }
}
