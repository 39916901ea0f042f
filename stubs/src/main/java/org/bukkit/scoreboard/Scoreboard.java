// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.scoreboard;

public interface Scoreboard {
    Team registerNewTeam(String name);
    Objective registerNewObjective(String name, String criteria);
}
