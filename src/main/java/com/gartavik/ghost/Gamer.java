/*
 * Holds one player's match state, keyed by player name: their arena, team, alive flag, chosen kit
 * and kit timer IDs. The Player object is looked up by name on every use.
 */
package com.gartavik.ghost;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Gamer {
    
    public Main plugin;
    public String name;
    public Arena playingArena, selectedArena;
    public Boolean playing, alive;
    public String team;
    public List<ItemStack> kit;
    public int wizardID, leprechaunID;
    
    /**
     * A new Gamer is idle with an empty team and the Bruiser kit, which start hands out if no
     * class is picked.
     */
    public Gamer(Main instance, String name) {
        plugin = instance;
        this.name = name;
        playingArena = null;
        selectedArena = null;
        playing = false;
        alive = true;
        team = "";
        kit = Kit.BRUISER;
        wizardID = 0;
        leprechaunID = 0;
    }
    
    public void sendMessage(String message) {
        Bukkit.getPlayer(name).sendMessage(message);
    }
    
    public Player getPlayer() {
        return Bukkit.getPlayer(name);
    }
    
}
