/*
 * Runs a team match in an arena. Players join a shared Gamer list, and a repeating countdown
 * starts the round when the list reaches the arena's minimum or maximum size. start splits
 * everyone into red and blue scoreboard teams and equips each player with the kit picked from the
 * menu. stop, or the last player left in a running round, sends everyone back through leave. State
 * lives in the static plugin and lobby fields and in Arena and Gamer objects. join saves each
 * inventory under the player's name, and leave expects that copy to be there.
 */
package com.gartavik.ghost;

import com.gartavik.ghost.lib.IconMenu;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;

public class Game {
    /**
     * Set by the constructor, and read by most static methods for the inventories map, the
     * scoreboard manager and as the owner of scheduled tasks, so a Game must be constructed before
     * any of them runs.
     */
    public static Main plugin;
    /**
     * Where leave sends players; while it is null they go to the spawn location of the server's
     * first world.
     */
    public static Location lobby;
    
    /**
     * Only stores the plugin in the static field, so a later instance replaces it for every
     * caller.
     */
    public Game(Main instance) {
        plugin = instance;
    }
    
    /**
     * Adds the player to the arena, swaps their inventory for an empty creative setup and opens
     * the kit menu. The announced count already includes the newcomer: a third joiner in an arena
     * with max 8 sees "(3/8)".
     */
    public static void join(final Arena arena, Player player) {
        Gamer gamer = Utils.getGamer(player);        
        arena.gamers.add(gamer);
        gamer.playingArena = arena;
        gamer.playing = true;        
        player.sendMessage(ChatColor.GRAY + "* You joined the arena.");
        player.teleport(arena.spawn);
        broadcast(arena, ChatColor.GRAY + "* " + player.getName() + " joined the arena. (" + arena.gamers.size() + "/" + arena.max + ")");
        
        // Stored under the player's name; leave reads the contents back by the same key before
        // restoring them.
        // A copy, since the live inventory is cleared right after.
        Inventory inventory = Bukkit.createInventory(player, player.getInventory().getSize());
        inventory.setContents(player.getInventory().getContents());
        plugin.inventories.put(player.getName(), inventory);
        
        player.getInventory().clear();
        Utils.updateInventoryLater(player);
        player.setExp(0);
        player.setGameMode(GameMode.CREATIVE);
        player.setAllowFlight(true);
        Game.selectKit(player);
        
        ((CraftPlayer) player).getHandle().bv = 99999999;
        
        
        // Both checks test equality, so the countdown starts only when the count hits exactly min,
        // and again at exactly max. ready cancels any running countdown, so reaching max restarts
        // it at 10 seconds; when min equals max, the second call replaces the first.
        if (arena.gamers.size() == arena.min)
        {
            Game.ready(arena, 10);
        }
        if (arena.gamers.size() == arena.max)
        {
            Game.ready(arena, 10);
        }
    }

    /**
     * Undoes join: takes the player off their scoreboard team once the round has started, clears
     * the Gamer's arena state, restores their lobby state and saved inventory, and stops kit
     * timers. It then decides the arena's fate from how many players remain.
     */
    public static void leave(Player player) {
        Gamer gamer = Utils.getGamer(player);
        Arena arena = gamer.playingArena;
        // Teams exist only after start has built them, so nothing is removed while the arena is
        // still waiting.
        if (arena.status == "started" && gamer.team != null)
        {
            // Any team other than "red" is treated as blue.
            if (gamer.team == "red")
            {
                arena.redTeam.removePlayer(player);
            } else {
                arena.blueTeam.removePlayer(player);
            }        
        }
        
        
        arena.gamers.remove(gamer);
        // Reset to empty because start only assigns a team to Gamers whose team is empty.
        gamer.team = "";
        gamer.alive = true;
        gamer.playingArena = null;
        gamer.playing = false;
        player.sendMessage(ChatColor.GRAY + "* You left the arena.");
        player.teleport(lobby != null ? lobby : Bukkit.getWorlds().get(0).getSpawnLocation());
        // Sent after removal, so the count excludes the leaving player and they don't receive it.
        broadcast(arena, ChatColor.GRAY + "* " + player.getName() + " left the arena. (" + arena.gamers.size() + "/" + arena.max + ")");
        
        player.getInventory().clear();
        // Reads back the copy join stored under the same name.
        player.getInventory().setContents(plugin.inventories.get(player.getName()).getContents());
        Utils.updateInventoryLater(player);
        
        player.setLevel(0);
        player.setGameMode(GameMode.SURVIVAL);
        player.setAllowFlight(false);
        // A fresh scoreboard replaces the arena board for this player, which drops the match
        // sidebar.
        player.setScoreboard(plugin.sm.getNewScoreboard());
        
        
        // Clears every effect, including the endless ones given by start and spectate.
        for(PotionEffect effect : player.getActivePotionEffects())
              player.removePotionEffect(effect.getType());
        
        ((CraftPlayer) player).getHandle().bv = 0;
        
        // Stops the experience-drain timers that start sets up for the Wizard and Leprechaun kits.
        Bukkit.getScheduler().cancelTask(gamer.wizardID);
        Bukkit.getScheduler().cancelTask(gamer.leprechaunID);
        
        
        // spectate hides spectators from the other gamers; showing both ways undoes that for
        // everyone still in the arena.
        for (Gamer g : arena.gamers)
        {
            Player p = g.getPlayer();
            p.showPlayer(player);
            player.showPlayer(p);
        }
        
        // An empty arena has its scoreboard stopped and is reset at once.
        if (arena.gamers.size() == 0)
        {
            arena.stopScoreboard();
            Utils.resetArena(arena);
            Utils.tellConsole("* Arena reset.");
        }
        
        // With one player left in a running round, that player's team wins; any team other than
        // "red" counts as blue.
        if ((arena.gamers.size() == 1) && arena.status == "started")
        {
            stop(arena, arena.gamers.get(0).team == "red" ? "red" : "blue");
        }
        // Dropping below the minimum during a countdown cancels it, sets waitingID back to 0 and
        // zeroes the experience bars of the players who remain.
        if (arena.gamers.size() < arena.min && arena.waitingID != 0)
        {
            Bukkit.getScheduler().cancelTask(arena.waitingID);
            arena.waitingID = 0;
            broadcast(arena, ChatColor.AQUA + "* Cancelled to start the arena.");
            for (Gamer g : arena.gamers)
            {
                g.getPlayer().setExp(0F);
            }
        }
    }
    
    
    /**
     * Starts a once-a-second countdown of s seconds that ends in start. waitingSeconds is one
     * higher because each run decrements before using it. With s = 10 the runs show 10 down to 1,
     * and the eleventh reaches 0 and starts the game about 11 seconds after the call.
     */
    public static void ready(final Arena arena, int s) {
        // Allows one countdown per arena: waitingID holds the running task, with 0 meaning none.
        if (arena.waitingID != 0) {
            Bukkit.getScheduler().cancelTask(arena.waitingID);
        }
        arena.waitingSeconds = s + 1;
        arena.waitingID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                arena.waitingSeconds--;
                // At zero the round starts, and the task cancels itself and clears waitingID so
                // later checks see no countdown.
                if (arena.waitingSeconds == 0) {
                    start(arena);
                    Bukkit.getScheduler().cancelTask(arena.waitingID);
                    arena.waitingID = 0;
                } else if (arena.waitingSeconds <= 5) {
                    broadcast(arena, ChatColor.GRAY + "* Game starts in " + arena.waitingSeconds + " seconds!");                 
                }
                // Every run writes the count to each player's level bar, including the final 0.
                // The note sound plays only from 5 down to 1.
                for (Gamer g : arena.gamers)
                {
                    Player p = plugin.getServer().getPlayer(g.name);
                    p.setLevel(arena.waitingSeconds);
                    if (arena.waitingSeconds <= 5 && arena.waitingSeconds > 0)
                    {
                        p.getWorld().playSound(p.getLocation(), Sound.NOTE_PLING, 1F, 0.5F); 
                    }
                }
            }
        }, 20, 20);
        // Announced once, when the countdown is set up, not on each run.
        broadcast(arena, ChatColor.AQUA + "* Game is ready to start!");
    }
    
    /**
     * Builds a fresh scoreboard with red and blue teams and a sidebar objective. Then, for each
     * gamer, it assigns a team, teleports them to that team's spawn, switches them to survival and
     * hands out their kit and effects.
     */
    public static void start(final Arena arena) {
        arena.status = "started";
        
        arena.board = plugin.sm.getNewScoreboard();
        arena.redTeam = arena.board.registerNewTeam("red");
        arena.blueTeam = arena.board.registerNewTeam("blue");
        arena.redTeam.setDisplayName(ChatColor.DARK_RED + "Red Team");
        arena.redTeam.setCanSeeFriendlyInvisibles(true);
        arena.redTeam.setAllowFriendlyFire(false);
        arena.blueTeam.setDisplayName(ChatColor.DARK_BLUE + "Blue Team");
        arena.blueTeam.setCanSeeFriendlyInvisibles(true);
        arena.blueTeam.setAllowFriendlyFire(false);
        
        // The sidebar rows are keyed by offline players with these colored names, so each row
        // shows a team name and its score.
        arena.redPlayer = Bukkit.getOfflinePlayer(ChatColor.DARK_RED + "Red Team");
        arena.bluePlayer = Bukkit.getOfflinePlayer(ChatColor.DARK_BLUE + "Blue Team");
        arena.obj = arena.board.registerNewObjective("players", "dummy");
        arena.obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        arena.obj.setDisplayName(ChatColor.YELLOW + "Ghost Squadron" );
        arena.redScore = arena.obj.getScore(arena.redPlayer);
        arena.blueScore = arena.obj.getScore(arena.bluePlayer);
        
        for (int i = 0; i < arena.gamers.size(); i++)
        {
            Gamer gamer = arena.gamers.get(i);
            final Player player = gamer.getPlayer();
            // A gamer without a team joins the smaller team, and a coin flip breaks ties. With red
            // at 2 and blue at 1 the next player goes blue; at 2 and 2, a true from nextBoolean
            // sends them to red. Gamers that already have a team keep it.
            if (gamer.team == "") {
                Random rand = new Random();
                boolean val = rand.nextBoolean();
                int red = arena.redTeam.getSize();
                int blue = arena.blueTeam.getSize();
                if ( red > blue ) {
                    gamer.team = "blue";
                    arena.blueTeam.addPlayer(player);
                } else if ( red < blue ) {
                    gamer.team = "red";
                    arena.redTeam.addPlayer(player);
                } else if (val) {
                    gamer.team = "red";
                    arena.redTeam.addPlayer(player);
                } else {
                    gamer.team = "blue";
                    arena.blueTeam.addPlayer(player);
                }
            } else {
                if (gamer.team == "red")
                {
                    arena.redTeam.addPlayer(player);
                } else {
                    arena.blueTeam.addPlayer(player);
                }
            }
            
            
            
            player.teleport(gamer.team == "red" ? arena.redSpawn : arena.blueSpawn);
            player.sendMessage(ChatColor.AQUA + "* You are in " + (gamer.team == "red" ? ChatColor.DARK_RED + "Red Team" : ChatColor.DARK_BLUE + "Blue Team") + ChatColor.AQUA + ".");

            player.setGameMode(GameMode.SURVIVAL);
            player.setAllowFlight(false);
            
            PlayerInventory inv = player.getInventory();
            // Items are added in list order into the first free slots. The inventory was cleared
            // at join, so the workbench lands in a hotbar slot.
            for (ItemStack item : gamer.kit)
            {
                inv.addItem(item);
            }
            // Workbenches are only placeholders in the kits; remove them from the hotbar
            for (int c = 0; c < 9; c++)
            {
                // Slots 0 to 8 are the hotbar; an empty slot returns null, so it is checked before
                // getType.
                if (inv.getItem(c) != null) {
                    if (inv.getItem(c).getType() == Material.WORKBENCH) {
                        inv.setItem(c, null);
                    }                
                }
            }
            // Kits are compared by reference with the shared Kit lists, which setClass stores as
            // they are.
            if (gamer.kit == Kit.SCOUT)
            {
                // Amplifier 1 means Speed II. Integer.MAX_VALUE ticks lasts for the whole round,
                // and the true flag forces it over any existing effect.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1), true);
            }
            if (gamer.kit == Kit.WIZARD)
            {
                // Lowers the experience bar by 0.1 every 4 ticks while it is above zero, so a full
                // bar empties in about 40 ticks (2 seconds). The ID is kept so leave can cancel
                // the task.
                gamer.wizardID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                    public void run() {
                        if (player.getExp() > 0) {
                            player.setExp((float) (player.getExp() - 0.1));
                        }
                    }
                }, 0, 4);
            }
            if (gamer.kit == Kit.LEPRECHAUN)
            {
                // The same drain every 6 ticks, so a full bar empties in about 3 seconds.
                gamer.leprechaunID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                    public void run() {
                        if (player.getExp() > 0) {
                            player.setExp((float) (player.getExp() - 0.1));
                        }
                    }
                }, 0, 6);
            }
            // Amplifier 1 means Slowness II.
            if (gamer.kit == Kit.HUNTER)
            {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 1), true);
            }
            // Every player gets Strength I, Resistance II and Invisibility. The teams were set to
            // see friendly invisibles, so teammates still see each other.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 0), true);
            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1), true);
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0), true);
        }
        // Both team rows start at 0 before startScoreboard runs.
        arena.redScore.setScore(0);
        arena.blueScore.setScore(0);
        arena.startScoreboard();
    } 

    /**
     * Announces the winner at once; any win value other than "red" announces blue. After 100 ticks
     * (5 seconds) everyone leaves and the arena is reset.
     */
    public static void stop(final Arena arena, String win) {
        // Because the status is no longer "started", leave's one-player-left check doesn't call
        // stop again while players are removed.
        arena.status = "finished";
        arena.stopScoreboard();
        broadcast(arena, ChatColor.AQUA + "*" + (win == "red" ? ChatColor.DARK_RED + " Red Team " : ChatColor.DARK_BLUE + " Blue Team ") + ChatColor.AQUA + "won the game!");
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            public void run() {
                // Counts down from the end, since each leave shrinks the list.
                // Everyone may have left during the delay, and then it does nothing.
                for(int c = arena.gamers.size() - 1; c >= 0; c--)
                {
                    leave(arena.gamers.get(c).getPlayer());
                }
                // Runs even if nobody is left; when the loop removed players, leave has already
                // reset the arena once the list emptied.
                Utils.resetArena(arena);
            }
        }, 100);
    }
    
    /**
     * After 10 ticks it moves the player onto the other scoreboard team, hides them from the other
     * gamers in the arena, and makes them an invisible creative flyer.
     */
    public static void spectate(final Player player) {
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            public void run() {

                Gamer gamer = Utils.getGamer(player);
                Arena arena = gamer.playingArena;
                
                // A red player is added to blue, and any other player to red.
                if (gamer.team == "red") {
                     arena.blueTeam.addPlayer(player);
                } else {
                     arena.redTeam.addPlayer(player);
                }
                
                for (Gamer g : arena.gamers)
                {
                    Player p = g.getPlayer();
                    // Hides the spectator from every other gamer without touching the spectator's
                    // own view.
                    if (player.getName() != p.getName()) p.hidePlayer(player);
                }
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1), true);
                player.setGameMode(GameMode.CREATIVE);
                player.setAllowFlight(true);
            }
        }, 10);
    }
    
    /**
     * Opens an 18-slot menu of kit icons. A click calls setClass, which only records the choice;
     * start hands out the items later.
     */
    public static void selectKit(final Player player) {
        // Cutting the name to 12 characters keeps the title at 32 at most: 2 for the color code,
        // 17 for the prefix, 12 for the name and 1 for "!". Positions 0 to 4 and 9 to 12 set a
        // kit, then the menu closes and is destroyed.
        IconMenu menu = new IconMenu(ChatColor.RED + "Pick your class, " + (player.getName().length() > 12 ? player.getName().substring(0, 12) : player.getName()) + "!" , 18, new IconMenu.OptionClickEventHandler() {
            public void onOptionClick(IconMenu.OptionClickEvent evt) {
                // Nothing here sets denied, so every click closes and destroys the menu. A click
                // on an empty slot changes nothing, and the kit stays as it was.
                Boolean denied = false;
                if(evt.getPosition() == 0) setClass(player, Kit.ALCHEMIST, "Alchemist");
                if(evt.getPosition() == 1) setClass(player, Kit.ARCHER, "Archer");
                if(evt.getPosition() == 2) setClass(player, Kit.BRUISER, "Bruiser");
                if(evt.getPosition() == 3) setClass(player, Kit.PYRO, "Pyro");
                if(evt.getPosition() == 4) setClass(player, Kit.SCOUT, "Scout");
                if(evt.getPosition() == 9) setClass(player, Kit.DEMO, "Demo");
                if(evt.getPosition() == 10) setClass(player, Kit.HUNTER, "Hunter");
                if(evt.getPosition() == 11) setClass(player, Kit.LEPRECHAUN, "Leprechaun");
                if(evt.getPosition() == 12) setClass(player, Kit.WIZARD, "Wizard");
                if(denied == false)
                {
                    evt.setWillClose(true);
                    evt.setWillDestroy(true);
                } else {
                    evt.setWillClose(false);
                }
            }
        }, plugin)
        .setOption(0, new ItemStack(Material.POTION, 1), ChatColor.GREEN + "Alchemist", ChatColor.GOLD + "A variety of potions", ChatColor.GOLD + "that include poison, instant", ChatColor.GOLD + "damage II, instant health", ChatColor.GOLD + "II, and revealing potions!")
        .setOption(1, new ItemStack(Material.BOW, 1), ChatColor.GREEN + "Archer", ChatColor.GOLD + "With a bow and 128", ChatColor.GOLD + "arrows that have been", ChatColor.GOLD + "dipped in revealing potion,", ChatColor.GOLD + "it becomes easy to" , ChatColor.GOLD + "follow enemies!")
        .setOption(2, new ItemStack(Material.WOOD_SWORD, 1), ChatColor.GREEN + "Bruiser", ChatColor.GOLD + "A wooden sword and", ChatColor.GOLD + "the ability to break", ChatColor.GOLD + "cobwebs -- very useful", ChatColor.GOLD + "for removing artifacts of", ChatColor.GOLD + "the web bow!")
        .setOption(3, new ItemStack(Material.BLAZE_ROD, 1), ChatColor.GREEN + "Pyro",  ChatColor.GOLD + "A fire melee tool", ChatColor.GOLD + "and 10 revealing arrows (with", ChatColor.GOLD + "fire aspect) help you", ChatColor.GOLD + "get several hits on an enemy!")
        .setOption(4, new ItemStack(Material.FEATHER, 1), ChatColor.GREEN + "Scout", ChatColor.GOLD + "You spawn with speed", ChatColor.GOLD + "II and a stick that", ChatColor.GOLD + "has knockback II. Perfect", ChatColor.GOLD + "for knocking enemies around!")
        .setOption(9, new ItemStack(Material.TNT, 1), ChatColor.GREEN + "Demo", ChatColor.GOLD + "6 grenades that explode", ChatColor.GOLD + "2 seconds after the throw", ChatColor.GOLD + "and 4 hidden landmines", ChatColor.GOLD + "for your enemies to find!")
        .setOption(10, new ItemStack(Material.BOW, 1), ChatColor.GREEN + "Hunter", ChatColor.GOLD + "A wither bow that shoots", ChatColor.GOLD + "exploding skulls, and 8", ChatColor.GOLD + "wither arrows. You move", ChatColor.GOLD + "slower, though!")
        .setOption(11, new ItemStack(Material.EXP_BOTTLE, 1), ChatColor.GREEN + "Leprechaun", ChatColor.GOLD + "A double jump, no fall", ChatColor.GOLD + "damage, and 4 bottles that", ChatColor.GOLD + "spawn empty orbs near", ChatColor.GOLD + "the gamers around them!")
        .setOption(12, new ItemStack(Material.STICK, 1), ChatColor.GREEN + "Wizard", ChatColor.GOLD + "A magic wand that pushes", ChatColor.GOLD + "everyone along its line", ChatColor.GOLD + "of sight away!");
        menu.open(player);
    }    
    
    /**
     * Stores the shared kit list itself on the player's Gamer. start later adds its items to the
     * inventory and compares it by reference to apply kit effects.
     */
    public static void setClass(Player player, List<ItemStack> items, String name) {
        Gamer gamer = Utils.getGamer(player);
        gamer.kit = items;
        
        gamer.sendMessage(ChatColor.AQUA + "* You have chosen: " + ChatColor.GOLD + name+ ChatColor.AQUA + " class!");
    }    
   
    /**
     * Sends only to Gamers in the arena's list at the time of the call, so a player removed just
     * before misses the message.
     */
    public static void broadcast(Arena arena, String message) {
        for (Gamer g : arena.gamers)
        {
            g.sendMessage(message);
        }
    }
}
