/*
 * Enforces match rules and implements the special items and kits through Bukkit event handlers.
 * Most handlers first look up the player's Gamer through Utils.getGamer and act only when it is
 * non-null and playing, so players outside a match are left alone. Shared state lives on Gamer
 * (playing, alive, team, kit) and on the player's Arena (landmine location lists, gamers, spawn).
 * Two BlockPlaceEvent handlers depend on priority order: the LOWEST one cancels every placement
 * and the HIGHEST one allows landmines again. The experience bar works as an item cooldown: below
 * 0.1 means ready, and each use sets it to 1.0.
 */
package com.gartavik.ghost;

import com.gartavik.ghost.lib.ParticleEffect;

import java.lang.reflect.Method;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Listeners implements Listener {
	/**
	 * Static field holding the plugin passed to the constructor; each new Listeners replaces it.
	 */
	public static Main plugin;
	
	@SuppressWarnings("static-access")
	public Listeners(Main plugin) {
		this.plugin = plugin;
		// Registration happens in the constructor, so creating the object is enough to make every
		// handler below live.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	//PlayerJoinEvent
	@EventHandler
	public void onJoin(PlayerJoinEvent evt) {
		// Register a gamer instance
		plugin.gamers.put(evt.getPlayer().getName(), new Gamer(plugin, evt.getPlayer().getName()));
	}
	
	//PlayerQuitEvent
	@EventHandler
	public void onQuit(PlayerQuitEvent evt) {
		Player player = evt.getPlayer();
		// Only players still in a match are taken out of it; anyone else just disconnects.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) Game.leave(player);
	}
	
	//EntityDamageByEntityEvent
	@EventHandler
	public void onDamageBySpectators(EntityDamageByEntityEvent evt) {
		if (!(evt.getEntity() instanceof Player)) return;
		if (!(evt.getDamager() instanceof Player)) return;
		Player player = (Player) evt.getEntity();
		Player spectator = (Player) evt.getDamager();
		// Player-on-player damage is cancelled only when both are in a match and the attacker is
		// dead, so spectators cannot hit the living.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) if (Utils.getGamer(spectator) != null && Utils.getGamer(spectator).playing) if (!Utils.getGamer(spectator).alive) evt.setCancelled(true);
	}
	
	//BlockPlaceEvent
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlaceBlock(BlockPlaceEvent evt) {
		Player player = evt.getPlayer();
		// Runs at LOWEST priority so it cancels first; onPlaceLandmine at HIGHEST may then reverse
		// this for landmines.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setCancelled(true);
	}
	
	//BlockBreakEvent
	@EventHandler
	public void onBreakBlock(BlockBreakEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setCancelled(true);
	}
	
	//FoodLevelChangeEvent
	@EventHandler
	public void onHunger(FoodLevelChangeEvent evt) {
		if (!(evt.getEntity() instanceof Player)) return;
		Player player = (Player) evt.getEntity();
		// Pins the food bar at 20 on every change, so hunger never drops during a match.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setFoodLevel(20);
	}
	
	//InventoryClickEvent
	@EventHandler
	public void onClickInventory(InventoryClickEvent evt) {
		Player player = (Player) evt.getWhoClicked();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setCancelled(true);
	}
	
	//PlayerDropItemEvent
	@EventHandler
	public void onDropItem(PlayerDropItemEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
			evt.setCancelled(true);
			// The cancelled drop can leave the client showing a wrong inventory, so it is resynced
			// afterwards.
			Utils.updateInventoryLater(player);
		}
	}
	
	//PlayerPickupItemEvent
	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setCancelled(true);
	}
	
	//PlayerInteractEvent
	@EventHandler
	public void onPhysical(PlayerInteractEvent evt) {
		Player player = evt.getPlayer();
		// Dead players still in the match cannot interact with anything, physical triggers
		// included.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing && !Utils.getGamer(player).alive) evt.setCancelled(true);
	}
	
	//EntityShootBowEvent
	@EventHandler
	public void onWitherBow(EntityShootBowEvent evt) {
		if (!(evt.getEntity() instanceof Player)) return;
		Player player = (Player) evt.getEntity();
		String name = evt.getBow().getItemMeta().getDisplayName();
		// Bows without a custom name give null here and are ignored.
		if(name == null) return;
		// Colour codes are stripped and case is ignored, so any colouring of "Wither Bow" matches.
		if (ChatColor.stripColor(name).equalsIgnoreCase("Wither Bow")) {
			evt.setCancelled(true);
			// The arrow is cancelled and a wither skull takes its velocity, so draw strength still
			// sets the skull's speed.
			player.launchProjectile(WitherSkull.class).setVelocity(evt.getProjectile().getVelocity());
		}
	}
	
	//EntityExplodeEvent
	@EventHandler
	public void onWitherArrowExplode(EntityExplodeEvent evt) {
		// Only explosions from wither skulls are replaced; all others go ahead unchanged.
		if (!(evt.getEntity() instanceof WitherSkull)) return;
		
		// Cancel the default explosion
		evt.setCancelled(true);
		
		// Create a new explosion
		Location loc = evt.getEntity().getLocation();
		// Power 4 with fire and block breaking both off, so the arena terrain stays intact.
		evt.getEntity().getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), 4.0F, false, false);
	    ParticleEffect.HUGE_EXPLOSION.play(loc, 10d, 0f, 2f, 0f, 5f, 2);
	    
	    // The search is a 5-block box around the skull, and each player in it takes 20 damage on
	    // top of the blast.
	    for (Entity other : evt.getEntity().getNearbyEntities(5, 5, 5)) {
	    	if (other instanceof Player) {
	    		Player player = (Player) other;
	    		player.damage(20.0D);
	    	}
	    }
	}
	
	//EntityDamageEvent
	@EventHandler
	public void onDamageByRevealBow(EntityDamageEvent evt) {
		if (!(evt.getEntity() instanceof Player)) return; // Not players
		if (!Utils.getGamer((Player) evt.getEntity()).playing) return; // Not playing
		DamageCause cause = evt.getCause();
		// Any projectile hit counts: invisibility is removed at once and given back 15 ticks (0.75
		// s) later.
		if (cause == DamageCause.PROJECTILE) { // if the damage of this cause is a projectile
			final Gamer damagedGamer = Utils.getGamer((Player) evt.getEntity());
			final Player damagedPlayer = damagedGamer.getPlayer();
			
			// Reveal the damaged player
			damagedPlayer.removePotionEffect(PotionEffectType.INVISIBILITY); // Remove invisibility potion
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					// Reapplied with the longest possible duration and amplifier 1, forced over
					// any current effect.
					damagedPlayer.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1), true); // Add invisibility potion (again)
				}
			}, 15L);
		}
	}
	
	//PlayerInteractEvent
	@EventHandler
	public void onThrowGrenade(PlayerInteractEvent evt) {
		Player player = evt.getPlayer();
		// Triggers on a right-click in the air or at a block while holding a fireball, only for
		// players in a match.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) if (evt.getAction() == Action.RIGHT_CLICK_AIR || evt.getAction() == Action.RIGHT_CLICK_BLOCK) if (player.getItemInHand().getType() == Material.FIREBALL) {
			// The grenade is a dropped fireball item launched from eye height at 1.2 times the
			// look direction.
			final Item ball = player.getLocation().getWorld().dropItem(player.getEyeLocation(), new ItemStack(Material.FIREBALL));
			ball.setVelocity(player.getLocation().getDirection().multiply(1.2D));
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
				@Override
				public void run() {
					// The position is read when the fuse ends, so the blast happens wherever the
					// item lies after 40 ticks; power 4, no fire, no block damage.
					ball.getWorld().createExplosion(ball.getLocation().getX(), ball.getLocation().getY(), ball.getLocation().getZ(), 4.0F, false, false);
					for (Entity other : ball.getNearbyEntities(5, 5, 5)) {
						if (other instanceof Player) {
							Player player = (Player) other;
							// Each player in the 5-block box takes 35 damage, the thrower too if
							// close enough.
							player.damage(35.0D);
						}
					}
					// The item is removed so it does not stay in the world after the blast.
					ball.remove();
				}
			}, 2 * 20); // 2 second fuse
		    // One fireball is consumed per throw, and the inventory is resynced afterwards.
		    Utils.removeInventoryItems(player.getInventory(), Material.FIREBALL, 1); // Remove a fireball from the player's inventory
			Utils.updateInventoryLater(player);
		}
	}
	
	//BlockIgniteEvent
	@EventHandler
	public void onGrenadeFire(BlockIgniteEvent evt) {
		Player player = evt.getPlayer();
		// Any ignition caused by a player in a match is cancelled.
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) evt.setCancelled(true); // Disable players from setting fire in-game
	}
	
	//BlockPlaceEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlaceLandmine(BlockPlaceEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) if (player.getItemInHand().getItemMeta().getDisplayName() != null && ChatColor.stripColor(player.getItemInHand().getItemMeta().getDisplayName()).equalsIgnoreCase("Landmine")) {
			// Runs at HIGHEST, after onPlaceBlock has cancelled the event, so this reverses that
			// only for items named "Landmine".
			evt.setCancelled(false); // Undo the cancellation from onPlaceBlock
			Block block = evt.getBlock();
			// A landmine needs a non-air block beneath it; otherwise the placement is cancelled
			// again with a message.
			if (block.getRelative(BlockFace.DOWN).getType() == Material.AIR) { // Prevent placing landmine in mid-air
				evt.setCancelled(true);
				player.sendMessage(ChatColor.RED + "* Can't place landmine here!");
				return;
			}
			Gamer gamer = Utils.getGamer(player);
			Arena arena = gamer.playingArena;
			Location loc = block.getLocation();
			Boolean placed = false;
			// Any team other than "red" is handled as blue.
			if (gamer.team == "red") {
				// Only this team's own list is checked, and a location already in it is not added
				// twice; that duplicate case cancels the placement below.
				if (!arena.redLandmines.contains(loc)) {
					arena.redLandmines.add(loc);
					placed = true;
				}
			} else { // Blue
				if (!arena.blueLandmines.contains(loc)) {
					arena.blueLandmines.add(loc);
					placed = true;
				}
			}
			if (placed) {
				// The placed block is turned back to air, so the mine exists only as a stored
				// location; particles appear on the block under it.
				block.setType(Material.AIR);
			    ParticleEffect.ANGRY_VILLAGER.play(block.getRelative(BlockFace.DOWN).getLocation(), 5d, 0f, 2f, 0f, 1f, 5);
				player.sendMessage(ChatColor.GRAY + "* Landmine placed.");
			} else {
				evt.setCancelled(true);
				player.sendMessage(ChatColor.RED + "* Someone already placed a landmine here.");
			}
		}
	}
	
	//PlayerMoveEvent
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onStepLandmine(PlayerMoveEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
			Gamer gamer = Utils.getGamer(player);
			Arena arena = gamer.playingArena;
			Boolean stepped = false;
			Location loc = null;
			// Players only trigger the other team's mines.
			if (gamer.team == "red") {
				for (Location landmine : arena.blueLandmines) {
					// A mine fires when the player's position is within 0.5 blocks of the mine's
					// block location, which is the block's corner.
					if (player.getLocation().distance(landmine) <= 0.5) {
						// Removing during iteration works only because the loop breaks straight
						// after.
						arena.blueLandmines.remove(landmine);
						stepped = true;
						loc = landmine;
						break;
					}
				}
			} else { // Blue
				for (Location landmine : arena.redLandmines) { 
					if (player.getLocation().distance(landmine) <= 0.5) {
						arena.redLandmines.remove(landmine);
						stepped = true;
						loc = landmine;
					}
					// Same single removal and break as the red branch, so at most one mine fires
					// per move.
					if (stepped) break;
				}
			}
			if (stepped) {
				// A power-6 blast with no fire or block damage goes off at the mine, and the
				// player who stepped on it is killed outright whatever the blast does.
				loc.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), 6.0F, false, false);
				player.setHealth(0);
			}
		}
	}
	
	//ExpBottleEvent
	@EventHandler
	public void onExpBottle(ExpBottleEvent evt) {
		if (!(evt.getEntity().getShooter() instanceof Player)) return; // Not thrown by a player, such as by a dispenser
		Player player = (Player) evt.getEntity().getShooter();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
			Arena arena = Utils.getGamer(player).playingArena;
			// The bottle gives no experience and shows no splash effect.
			evt.setExperience(0);
			evt.setShowEffect(false);
			// For each arena gamer within 3 blocks of where the bottle landed, a zero-experience
			// orb spawns at the thrower's own position.
			for (Gamer gamer : arena.gamers) {
				Player other = gamer.getPlayer();
				if (other.getLocation().distance(evt.getEntity().getLocation()) <= 3D) {
					Location loc = player.getLocation();
					ExperienceOrb orb = loc.getWorld().spawn(loc, ExperienceOrb.class);
					orb.setExperience(0);
				}
			}
		}
	}
	
	//EntityDamageEvent
    @EventHandler
    public void onEntityDamage(EntityDamageEvent evt) {
        if(evt.getEntity() instanceof Player) {
            if(evt.getCause() == DamageCause.FALL) {
                Player player = (Player) evt.getEntity();
                if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
                	// Leprechaun-kit players in a match take no fall damage.
                	if (Utils.getGamer(player).kit == Kit.LEPRECHAUN) evt.setCancelled(true);
                }
            }
        }
    }

    //PlayerMoveEvent
    @EventHandler
    public void onMove(PlayerMoveEvent evt) {
        if (evt.getPlayer().getGameMode() != GameMode.CREATIVE) {
            // Checks the block below the block at the player's feet, so it passes when standing on
            // or just above ground.
            if (evt.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
            	final Player player = evt.getPlayer();
    			if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
    				if (Utils.getGamer(player).kit == Kit.LEPRECHAUN) {
    					// Flight is only offered while the bar is below 0.1, which is what turns
    					// the next jump press into a leap.
    					if (player.getExp() < 0.1F) evt.getPlayer().setAllowFlight(true);
    				}
    			}
            }
        }
    }
    
    //PlayerToggleFlightEvent
    @EventHandler
    public void onFly(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() != GameMode.CREATIVE) {
        	if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
        		if (Utils.getGamer(player).kit == Kit.LEPRECHAUN) { 
        			if (player.getExp() < 0.1F) {
        				// The flight toggle becomes a leap: flight is cancelled and disabled, the
        				// full bar blocks another leap, and the look direction times 1.6 with Y
        				// forced to 1.0 is the new velocity, e.g. facing due east gives (1.6, 1.0,
        				// 0).
        				player.setExp(1.0f);
	                    event.setCancelled(true);
	                    player.setAllowFlight(false);
	                    player.setFlying(false);
	                    player.setVelocity(player.getLocation().getDirection().multiply(1.6D).setY(1.0D));
        			}
        		}
        	}
        }
    }
    
    //PlayerInteractEvent
    @EventHandler
    public void onUseMagicWand(PlayerInteractEvent evt) {
    	// Casting needs a match player holding a stick, a bar below 0.1 and a right-click.
    	if (Utils.getGamer(evt.getPlayer()).playing) if (evt.getPlayer().getItemInHand().getType() == Material.STICK)
    		if (evt.getPlayer().getExp() < 0.1F) if (evt.getAction() == Action.RIGHT_CLICK_AIR || evt.getAction() == Action.RIGHT_CLICK_BLOCK) {
    			
    			Player p = evt.getPlayer();
    			Arena arena = Utils.getGamer(p).playingArena;
    			
    			// Filling the bar is the cooldown marker checked above.
    			p.setExp(1.0f);
    			p.playSound(p.getLocation(), Sound.IRONGOLEM_THROW, 1.0f, 1.0f);
    			int range = 10;
    			// Spark particles are drawn at each block along the line of sight up to 100
    			// blocks; a reflection failure only prints a trace, so the cast goes on.
    			for (Block block : evt.getPlayer().getLineOfSight(null, 100)) {
    				try {
						this.playParticles(block.getLocation());
					} catch (Exception e) {
						e.printStackTrace();
					}
    		    }
    		    // The push path runs from the eye towards the target block at most 10 blocks away.
    		    Location to = p.getTargetBlock(null, range).getLocation();
    		    // The last argument is the floor of the squared eye-to-target distance, e.g. 25
    		    // for a target 5 blocks away.
    		    LocationIterator blocksToAdd = new LocationIterator(p.getWorld(),
    		            p.getEyeLocation().toVector(),
    		            new Vector(to.getBlockX()
    		                    - p.getEyeLocation().getBlockX(), to.getBlockY()
    		                    - p.getEyeLocation().getBlockY(), to.getBlockZ()
    		                    - p.getEyeLocation().getBlockZ()), 0,
    		            (int) Math.floor(p.getEyeLocation().distanceSquared(to)));

    		    while (blocksToAdd.hasNext()) {
    		        Location blockToAdd = blocksToAdd.next();
    		        for (Gamer gamer : arena.gamers) { // Push Players
    		        	// Everyone in the arena except the caster, matched by name.
    		        	if (p.getName() != gamer.name) {
    		        		Player hit = Bukkit.getPlayer(gamer.name);
	    		        	// A player within 1.5 blocks of the path point at feet or eye gets
	    		        	// their own look direction times -1.5, pushing them backwards from
	    		        	// where they face.
	    		        	if (hit.getLocation().distance(blockToAdd) <= 1.50 || hit.getEyeLocation().distance(blockToAdd) <= 1.50) {
	        		        	hit.setVelocity(hit.getLocation().getDirection().multiply(-1.5));
	    		        	}
    		        	}
    		        }
    		        // Every non-player entity in the world is tested against each path point, by
    		        // its own location only.
    		        for (Entity hit : p.getWorld().getEntities()) { // Push entities
    		        	if (hit.getType() != EntityType.PLAYER) {
    		        		if (hit.getLocation().distance(blockToAdd) <= 1.50) {
	        		        	hit.setVelocity(hit.getLocation().getDirection().multiply(-1.5));
    		        		}
    		        	}
    		        }
    		        // The path stops at the first solid block, so pushes do not pass through
    		        // walls.
    		        if(blockToAdd.getBlock().getType().isSolid()) break;
    		    }
    		}
    }
    
	/**
	 * Supplies the random sideways spread of the spark particles.
	 */
	Random gen = new Random();

	/**
	 * Reflection cache: the Method entries at 0, 1 and 2 are looked up once, while the handles at
	 * 3 and 4 are fetched again on every call.
	 */
	private Object[] dataStore=new Object[5]; //0-getHandle Method of the world, 1-addParticle Method, 2-getHandle Method of the firework, 3-world handle, 4-firework handle
	
    @SuppressWarnings("rawtypes")
    public void playParticles(Location loc) throws Exception{
        // A temporary firework is spawned only to get its handle and velocity, then removed at the
        // end.
        Firework fw = loc.getWorld().spawn(loc, Firework.class);
        
        if(dataStore[0]==null)dataStore[0]=getMethod(loc.getWorld().getClass(),"getHandle");
        if(dataStore[2]==null)dataStore[2]=getMethod(fw.getClass(),"getHandle");
        
        dataStore[3]=((Method)dataStore[0]).invoke(loc.getWorld(),(Object[])null);
        dataStore[4]=((Method)dataStore[2]).invoke(fw,(Object[])null);
        
        // The addParticle lookup needs the world handle's class, so it must come after the handle
        // is fetched.
        if(dataStore[1]==null)dataStore[1]=getMethod(dataStore[3].getClass(),"addParticle");
        ((Method)dataStore[1]).invoke(dataStore[3], "fireworksSpark", loc.getX(), loc.getY(), loc.getZ(), gen.nextGaussian() * 0.05D, -(fw.getVelocity().getY() * 1.15D) * 0.5D, gen.nextGaussian() * 0.05D);
        
        fw.remove();
    }
    
    /**
     * Returns the first public method, inherited ones included, with that name regardless of
     * parameters, or null when none matches.
     */
    private Method getMethod(Class<?> clazz, String method) {
    	for (Method m : clazz.getMethods()) {
    		if (m.getName().equals(method)) {
    			return m;
    		}
    	}
    	return null;
    }
	
	//PlayerDeathEvent
	@EventHandler
	public void onDeath(PlayerDeathEvent evt) {
		Player player = evt.getEntity();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
			// The server's message is kept, then set to null so the server does not broadcast it.
			String message = evt.getDeathMessage();
			evt.setDeathMessage(null);
			message = ChatColor.GRAY + "* " + message;
			// Each name is replaced by its coloured form followed by grey, so the rest of the
			// message stays grey.
			message = message.replace(player.getDisplayName(), Utils.getColoredName(player) + ChatColor.GRAY); // colorize the name
			if (evt.getEntity().getKiller() != null) {
				Player killer = evt.getEntity().getKiller();
				message = message.replace(killer.getDisplayName(), Utils.getColoredName(killer) + ChatColor.GRAY);
			}
			Arena arena = Utils.getGamer(player).playingArena;
			// Only the arena receives the message.
			Game.broadcast(arena, message); // broadcast the death message to the arena
			evt.getDrops().clear(); // don't drop anything
			Gamer gamer = Utils.getGamer(player);
			// Marking the gamer dead makes onRespawn send them to the arena spawn as a spectator
			// and lets onDamageBySpectators block their hits.
			gamer.alive = false;
			// After 60 ticks a client-command packet is built by reflection on the server player
			// handle and passed to its connection as if the client had sent it; any failure is
			// only printed.
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
				
				@Override
				public void run() {
					 try {
						Object nmsPlayer = player.getClass().getMethod("getHandle").invoke(player);
						Object packet = Class.forName(nmsPlayer.getClass().getPackage().getName() + "." + "Packet205ClientCommand").newInstance();
						packet.getClass().getField("a").set(packet, 1);
						Object con = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);
						con.getClass().getMethod("a", packet.getClass()).invoke(con, packet);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}, 3 * 20);
		}
	}
	
	//PlayerRespawnEvent
	@EventHandler
	public void onRespawn(PlayerRespawnEvent evt) {
		Player player = evt.getPlayer();
		if (Utils.getGamer(player) != null && Utils.getGamer(player).playing) {
			Gamer gamer = Utils.getGamer(player);
			if (!gamer.alive) {
				// Dead match players respawn at the arena's main spawn and are switched to
				// spectating.
				evt.setRespawnLocation(gamer.playingArena.spawn);
				Game.spectate(player);
			}
		}
	}
}
