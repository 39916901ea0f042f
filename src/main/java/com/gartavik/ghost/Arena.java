/*
 * Holds one arena's settings and live match state: player limits, spawns, landmine lists, its
 * gamers and the scoreboard showing each team's score. save() persists limits and spawns to the
 * config. startScoreboard() runs a repeating task that refreshes alive counts and ends the match
 * via Game.stop when a team has none left, and stopScoreboard() cancels that task by its stored
 * ID. The board, team and score fields must be assigned before startScoreboard, since the task
 * reads them.
 */
package com.gartavik.ghost;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Arena {
    public Main plugin;
    
    public String name;
    public int min;
    public int max;   
    public String status;
    public Location spawn;
    public Location redSpawn;
    public Location blueSpawn;
    public List<Location> redLandmines;
    public List<Location> blueLandmines;
    public List<Gamer> gamers;
    public Scoreboard board;
    public Team redTeam;
    public Team blueTeam;
    public Score redScore;
    public Score blueScore;
    public OfflinePlayer redPlayer;
    public OfflinePlayer bluePlayer;
    public Objective obj;
    public int waitingID;
    public int waitingSeconds;
    public int scoreboardID;


    /**
     * Defaults allow 2 to 16 players with status waiting, and the spawns stay null until the setup
     * wizard sets them. The put into plugin.arenas makes the new arena findable by name at once.
     */
    public Arena (Main plugin, String name) {
        this.plugin = plugin;
        this.name = name;
        min = 2;
        max = 16;
        status = "waiting";
        spawn = null;
        redSpawn = null;
        blueSpawn = null;
        redLandmines = new ArrayList<Location>();
        blueLandmines = new ArrayList<Location>();
        gamers = new ArrayList<Gamer>();
        plugin.arenas.put(name, this);
        waitingID = 0;
        waitingSeconds = 0;
        scoreboardID = 0;
    }
    
    /**
     * Keeps team members whose Gamer exists and is alive, casting each entry to Player; the size
     * of the result becomes that team's score.
     */
    public List<Player> getAlivePlayers(Team team) {
        List<Player> players = new ArrayList<Player>();
        for (OfflinePlayer offlinePlayer : team.getPlayers()) {
            Player player = (Player) offlinePlayer;
            if (Utils.getGamer(player) != null && Utils.getGamer(player).alive) {
                players.add(player);
            }
        }
        return players;
    }
    
    /**
     * Stores min, max and the three spawns under arenas.<name>, and adds the name to
     * enabled-arenas only if it is not already listed.
     */
    public void save() {
        plugin.getConfig().set("arenas." + name + ".min", min);
        plugin.getConfig().set("arenas." + name + ".max", max);
        plugin.getConfig().set("arenas." + name + ".spawns.main", Utils.locationToString(spawn));
        plugin.getConfig().set("arenas." + name + ".spawns.red", Utils.locationToString(redSpawn));
        plugin.getConfig().set("arenas." + name + ".spawns.blue", Utils.locationToString(blueSpawn));
        List<String> enabledArenas = plugin.getConfig().getStringList("arenas.enabled-arenas");
        if (!enabledArenas.contains(name)) {
            enabledArenas.add(name);
            plugin.getConfig().set("arenas.enabled-arenas", enabledArenas);
        }
        plugin.saveConfig();
    }
    
    public void startScoreboard() {
        // Runs every 10 ticks starting at tick 0; the task ID is kept so stopScoreboard can cancel
        // it.
        scoreboardID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                redScore.setScore(getAlivePlayers(redTeam).size());
                blueScore.setScore(getAlivePlayers(blueTeam).size());
                for (Gamer gamer : gamers) {
                    gamer.getPlayer().setScoreboard(board);
                }
                // A red count of zero passes blue as the winner, otherwise red wins: red 0 and
                // blue 3 gives blue, red 2 and blue 0 gives red.
                if (redScore.getScore() == 0 || blueScore.getScore() == 0) {
                    Game.stop(Utils.getArena(name), redScore.getScore() == 0 ? "blue" : "red");
                }
            }
        }, 0L, 10L);
    }
    
    public void stopScoreboard() {
        Bukkit.getScheduler().cancelTask(scoreboardID);
    }

}
