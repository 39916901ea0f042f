/*
 * Entry point: on enable it sets up the ghost command, the game, kit, listener and utility
 * objects, a Gamer for each player already online, and an Arena for each name under
 * arenas.enabled-arenas built from its min, max and main, red and blue spawn entries. The three
 * maps are keyed by player or arena name and shared through this instance.
 */
package com.gartavik.ghost;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin {
	
	public ScoreboardManager sm;
	
	public HashMap<String, Arena> arenas = new HashMap<String, Arena>();
	public HashMap<String, Gamer> gamers = new HashMap<String, Gamer>();
	public HashMap<String, Inventory> inventories = new HashMap<String, Inventory>();
	
	@Override
	public void onEnable() {
		sm = Bukkit.getScoreboardManager();
		
		getCommand("ghost").setExecutor(new Commands(this));
		
		new Game(this);
		new Kit(this);
		new Listeners(this);
		new Utils(this);
		
		// Register existing players
		for (Player player : Bukkit.getOnlinePlayers()) {
			// Players already online at enable get no join event, so they are registered here;
			// onJoin covers later arrivals.
			gamers.put(player.getName(), new Gamer(this, player.getName()));
		}
		
		// Read config
		for (String name : getConfig().getStringList("arenas.enabled-arenas")) {
			// Create arena instance, set required positions
			Arena arena = new Arena(this, name);
			arena.min = getConfig().getInt("arenas."+name+".min");
			arena.max = getConfig().getInt("arenas."+name+".max");
			arena.spawn = Utils.stringToLocation(getConfig().getString("arenas."+name+".spawns.main"));
			arena.redSpawn = Utils.stringToLocation(getConfig().getString("arenas."+name+".spawns.red"));
			arena.blueSpawn = Utils.stringToLocation(getConfig().getString("arenas."+name+".spawns.blue"));
			
			// Store the arena by name
			arenas.put(name, arena);
		}
	}
}
